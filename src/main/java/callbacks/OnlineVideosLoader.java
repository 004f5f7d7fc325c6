/*
 * Runnable bound to OnlineVideoActivity that, for one case code, starts an ApiTask with the
 * activity as its callback.
 */
package callbacks;

import com.quavero.player.ui.OnlineVideoActivity;

import org.json.JSONObject;

import utils.ApiTask;

/** Case 13 loads OnlineVideoActivity's videos. */
public final class OnlineVideosLoader implements Runnable {
    private final OnlineVideoActivity activity;
    private final int which;

    public OnlineVideosLoader(OnlineVideoActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void run() {
        switch (which) {
            case 13:
                // Runs with an empty JSONObject as the parameters; any other code does nothing.
                new ApiTask(activity, "videos/online", activity, 1).execute(new JSONObject());
                break;
        }
    }
}
