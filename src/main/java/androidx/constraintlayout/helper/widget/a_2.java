package androidx.constraintlayout.helper.widget;

import com.quavero.player.ui.OnlineVideoActivity;

import org.json.JSONObject;

import utils.ApiTask;

/** R8-style lambda class: case 13 loads OnlineVideoActivity's videos. */
public final class a_2 implements Runnable {
    private final OnlineVideoActivity activity;
    private final int which;

    public a_2(OnlineVideoActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void run() {
        switch (which) {
            case 13:
                new ApiTask(activity, "videos/online", activity, 1).execute(new JSONObject());
                break;
        }
    }
}
