// Stand-in: the app's renamed ExoPlayer MediaItem: wraps the real one.
package n1;

import com.google.android.exoplayer2.MediaItem;

public class j0_2 {
    public final MediaItem mediaItem;

    public j0_2(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public static j0_2 b(String uri) {
        return new j0_2(MediaItem.fromUri(uri));
    }
}
