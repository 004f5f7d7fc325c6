// Stand-in: the app's renamed ExoPlayer listener types: fed by the real Player.Listener.
package playback;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

public interface PlayerControl {

    interface EventCallback {
    }

    class EventSet {
    }

    interface StateListener extends Player.Listener {
        void onEvents(PlayerControl player, EventSet events);

        void onStateChanged(int playbackState);

        void onError(PlaybackError error);

        @Override
        default void onPlaybackStateChanged(int playbackState) {
            onStateChanged(playbackState);
        }

        @Override
        default void onPlayerError(PlaybackException error) {
            onError(new PlaybackError(error));
        }
    }
}
