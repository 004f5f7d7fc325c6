// Stand-in: the app's renamed ExoPlayer player implementation: a real ExoPlayer.
package playback;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ForwardingPlayer;

import sources.ProgressiveSource;

public class DefaultPlayerEngine extends ForwardingPlayer implements PlayerEngine {
    private final ExoPlayer player;

    public DefaultPlayerEngine(ExoPlayer player) {
        super(player);
        this.player = player;
    }

    @Override
    public void setSource(ProgressiveSource source) {
        player.setMediaSource(source.source);
    }

    @Override
    public void setPlaying(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public static class Builder {
        private final ExoPlayer.Builder builder;

        public Builder(Context context) {
            builder = new ExoPlayer.Builder(context);
        }

        public PlayerEngine build() {
            return new DefaultPlayerEngine(builder.build());
        }
    }
}
