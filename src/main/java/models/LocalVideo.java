/*
 * A video file picked from the device, with its id, name, path, size, duration in milliseconds and
 * creation time. It defines no equals, so lists match instances by identity.
 */
package models;

public class LocalVideo {
    public long id;
    public String name;
    public String path;
    public long size;
    public int duration;
    public long createdAt;

    public LocalVideo(long id, String name, String path, long size, int duration, long createdAt) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.size = size;
        this.duration = duration;
        this.createdAt = createdAt;
    }
}
