/*
 * Wraps an Activity Result launcher so that a payment URL opens in WebActivity, and any return
 * from it calls the callback's loadPricing.
 */
package payment;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.quavero.player.ui.WebActivity;

/** Opens a payment page in WebActivity; when the user comes back, pricing is reloaded. */
public class PaymentLauncher {

    public interface Callback {
        void loadPricing();
    }

    private final ComponentActivity activity;
    private final ActivityResultLauncher<Intent> launcher;

    public PaymentLauncher(ComponentActivity activity, View container, Callback callback) {
        this.activity = activity;
        // registerForActivityResult must run before the activity reaches STARTED, so build this in
        // onCreate or earlier. The result code and data are ignored, so a cancelled return also
        // reloads.
        launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> callback.loadPricing());
    }

    public void launch(String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        launcher.launch(intent);
    }
}
