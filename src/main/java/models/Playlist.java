/*
 * Plain holder pairing a playlist's numeric id with its display name.
 */
package models;

public class Playlist {
    public int id;
    public String name;

    public Playlist(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
