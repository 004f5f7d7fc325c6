// Stand-in: the app's renamed ExoPlayer SimpleExoPlayer: a real SimpleExoPlayer.
package n1;

import android.content.Context;

import com.google.android.exoplayer2.ForwardingPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class e1_2 extends ForwardingPlayer implements w0_2 {

    public e1_2(SimpleExoPlayer player) {
        super(player);
    }

    public static class b_2 {
        private final SimpleExoPlayer.Builder builder;

        public b_2(Context context) {
            builder = new SimpleExoPlayer.Builder(context);
        }

        public e1_2 a() {
            return new e1_2(builder.build());
        }
    }
}
