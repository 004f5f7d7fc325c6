/*
 * Plain holder wrapping a single video URL string, set once at construction.
 */
package models;

public class Video {
    public String url;

    public Video(String url) {
        this.url = url;
    }
}
