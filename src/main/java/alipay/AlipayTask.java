/*
 * Calls the Alipay SDK's payV2 off the main thread and hands the outcome to the Callback as a
 * single boolean.
 */
package alipay;

import android.app.Activity;
import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/** Runs the Alipay SDK's payment in the background; "9000" is a successful payment. */
public class AlipayTask extends AsyncTask<Void, Void, Void> {

    public interface Callback {
        void runOnUiIfLaunch(boolean isRequested);
    }

    private final Activity activity;
    private final String payParams;
    private final Callback callback;

    public AlipayTask(Activity activity, String payParams, Callback callback) {
        this.activity = activity;
        this.payParams = payParams;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // payV2 blocks until the payment flow ends, which is why it runs here. The callback is
        // then called on this background thread, so any UI work in it has to be posted to the main
        // thread.
        Map<String, String> result = new PayTask(activity).payV2(payParams, true);
        callback.runOnUiIfLaunch("9000".equals(result.get("resultStatus")));
        return null;
    }
}
