/*
 * Plain holder for one listed video: numeric id, title, file path and an integer duration.
 */
package models;

public class VideoItem {
    public int id;
    public String title;
    public String path;
    public int duration;

    public VideoItem(int id, String title, String path, int duration) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.duration = duration;
    }
}
