package n1;

import com.quavero.player.ui.PayActivity;

/** R8-style lambda class: case 11 reloads PayActivity's pricing. */
public final class g1_2 implements Runnable {
    private final PayActivity activity;
    private final int which;

    public g1_2(PayActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void run() {
        switch (which) {
            case 11:
                activity.loadPricing();
                break;
        }
    }
}
