// Stand-in: the app's renamed ExoPlayer PlaybackException: carries the real one.
package playback;

import com.google.android.exoplayer2.PlaybackException;

public class PlaybackError extends Exception {
    public PlaybackError(PlaybackException cause) {
        super(cause.getMessage(), cause);
    }
}
