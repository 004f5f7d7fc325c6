/*
 * Click listener bound to a VideoSelectionActivity, with a case code fixed at construction.
 */
package callbacks;

import android.view.View;

import com.quavero.player.ui.VideoSelectionActivity;

/** Case 4 saves VideoSelectionActivity's selection. */
public final class ClickHandler implements View.OnClickListener {
    private final VideoSelectionActivity activity;
    private final int which;

    public ClickHandler(VideoSelectionActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        // Only code 4 does anything; any other value makes the click a no-op.
        switch (which) {
            case 4:
                activity.saveSelection();
                break;
        }
    }
}
