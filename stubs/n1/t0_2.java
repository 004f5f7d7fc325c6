// Stand-in: the app's renamed ExoPlayer PlaybackException: carries the real one.
package n1;

import com.google.android.exoplayer2.PlaybackException;

public class t0_2 extends Exception {
    public t0_2(PlaybackException cause) {
        super(cause.getMessage(), cause);
    }
}
