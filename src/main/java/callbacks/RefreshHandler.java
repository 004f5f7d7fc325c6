/*
 * Swipe-to-refresh listener for VideoSelectionActivity, dispatching on a case code fixed at
 * construction.
 */
package callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavero.player.ui.VideoSelectionActivity;

/** Case 8 reloads VideoSelectionActivity's videos. */
public final class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
    private final VideoSelectionActivity activity;
    private final int which;

    public RefreshHandler(VideoSelectionActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onRefresh() {
        // Any code other than 8 makes the refresh gesture do nothing here.
        switch (which) {
            case 8:
                activity.reloadVideos();
                break;
        }
    }
}
