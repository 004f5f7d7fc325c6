/*
 * Dialog button handler for the trial screen that closes TrialPlayActivity, whichever button or
 * dialog triggers it.
 */
package base;

import android.content.DialogInterface;

import com.quavero.player.ui.TrialPlayActivity;

public class TrialCancelListener implements DialogInterface.OnClickListener {
    private final TrialPlayActivity activity;

    public TrialCancelListener(TrialPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
