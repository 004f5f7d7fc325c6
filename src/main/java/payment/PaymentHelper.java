/*
 * Empty constructor and marker Callback interface; building one has no effect.
 */
package payment;

import android.content.Context;

/** Kept for PayActivity, which builds one; it has no behaviour. */
public class PaymentHelper {

    public interface Callback {
    }

    public PaymentHelper(Context context, Callback callback) {
    }
}
