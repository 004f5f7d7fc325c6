// Stand-in: the app's renamed ExoPlayer ExoPlayer interface: hands on to the real ExoPlayer.
package playback;

import com.google.android.exoplayer2.Player;

import sources.ProgressiveSource;

public interface PlayerEngine extends Player {
    void setSource(ProgressiveSource source);

    void setPlaying(boolean playWhenReady);
}
