/*
 * Runnable bound to a PayActivity whose run acts only when it was built with case code 11.
 */
package callbacks;

import com.quavero.player.ui.PayActivity;

/** Case 11 reloads PayActivity's pricing. */
public final class PricingLoader implements Runnable {
    private final PayActivity activity;
    private final int which;

    public PricingLoader(PayActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void run() {
        switch (which) {
            case 11:
                // loadPricing runs on whatever thread runs this Runnable.
                activity.loadPricing();
                break;
        }
    }
}
