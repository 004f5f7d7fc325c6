/*
 * Dialog button handler that leaves the trial for PayActivity, replacing the trial screen in the
 * back stack.
 */
package base;

import android.content.DialogInterface;
import android.content.Intent;

import com.quavero.player.ui.PayActivity;
import com.quavero.player.ui.TrialPlayActivity;

public class TrialSubscribeListener implements DialogInterface.OnClickListener {
    private final TrialPlayActivity activity;

    public TrialSubscribeListener(TrialPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, PayActivity.class);
        // Both flags are passed through unchanged, so the payment screen gets the same launch and
        // closable state the trial had.
        intent.putExtra("isLaunch", activity.isLaunch);
        intent.putExtra("isClosable", activity.isClosable);
        activity.startActivity(intent);
        activity.finish();
    }
}
