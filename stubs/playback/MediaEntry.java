// Stand-in: the app's renamed ExoPlayer MediaItem: wraps the real one.
package playback;

import com.google.android.exoplayer2.MediaItem;

public class MediaEntry {
    public final MediaItem mediaItem;

    public MediaEntry(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public static MediaEntry fromUrl(String url) {
        return new MediaEntry(MediaItem.fromUri(url));
    }
}
