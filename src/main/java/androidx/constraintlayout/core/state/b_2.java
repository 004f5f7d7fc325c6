package androidx.constraintlayout.core.state;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavero.player.ui.VideoSelectionActivity;

/** R8-style lambda class: case 8 reloads VideoSelectionActivity's videos. */
public final class b_2 implements SwipeRefreshLayout.OnRefreshListener {
    private final VideoSelectionActivity activity;
    private final int which;

    public b_2(VideoSelectionActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onRefresh() {
        switch (which) {
            case 8:
                activity.reloadVideos();
                break;
        }
    }
}
