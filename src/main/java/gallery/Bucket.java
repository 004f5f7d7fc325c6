/*
 * Plain value naming a media group by name and id, with its media type code.
 */
package gallery;

public class Bucket {
    public String name;
    public String id;
    public int mediaType;

    public Bucket(String name, String id, int mediaType) {
        this.name = name;
        this.id = id;
        this.mediaType = mediaType;
    }
}
