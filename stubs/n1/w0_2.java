// Stand-in: the app's renamed ExoPlayer Player: hands on to the real ExoPlayer.
package n1;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import java.util.List;

public interface w0_2 extends Player {

    default void r() {
        release();
    }

    default void a() {
        clearVideoSurface();
    }

    default void i(boolean playWhenReady) {
        setPlayWhenReady(playWhenReady);
    }

    default void w(j0_2 mediaItem) {
        setMediaItem(mediaItem.mediaItem);
    }

    default void F(int repeatMode) {
        setRepeatMode(repeatMode);
    }

    default void e() {
        prepare();
    }

    default void g() {
        play();
    }

    default void b0(e_2 listener) {
        addListener(listener);
    }

    /** The renamed Player.Listener; only onPlayerError is handed on, to W. */
    interface e_2 extends Player.Listener {
        @Override
        default void onPlayerError(PlaybackException error) {
            W(new t0_2(error));
        }

        void v(boolean isLoading);
        void P(boolean playWhenReady, int playbackState);
        void x();
        void y(f_2 oldPosition, f_2 newPosition, int reason);
        void O(int repeatMode);
        void U(boolean shuffleModeEnabled);
        void Y(b_2 events);
        void A(List cues);
        void e0(s1.a_2 metadata);
        void k(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
        void w();
        void t(int audioSessionId);
        void b(boolean skipSilenceEnabled);
        void B(q2.k0_2 trackGroups, k3.h_2 trackSelections);
        void a(p3.r_2 videoSize);
        void k0(int mediaItemIndex, boolean playWhenReady);
        void Q(j0_2 mediaItem, int reason);
        void n(h1_2 playlistMetadata, int reason);
        void e(boolean playWhenReady, int reason);
        void f(boolean isPlaying);
        void l0(boolean isLoading);
        void W(t0_2 error);
        void l(w0_2 player, d_2 events);
        void m(List messages);
        void G(v0_2 playbackParameters);
        void q(t0_2 error);
        void i0(h2.a_2 playbackStats);
        void d(int state);
        void H(k0_2 e);
        void g(int state);
        void V(int newWidth, int newHeight);
    }

    class f_2 {
    }

    class b_2 {
    }

    class d_2 {
    }
}
