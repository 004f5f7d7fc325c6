/*
 * Shows a two-button explanation before requesting read access to external storage; both choices
 * end in an onRequestPermissionsResult-shaped call with request code 1.
 */
package widgets;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

/** Explains the storage permission; 去授权 asks for it (request code 1), 取消 reports it denied. */
public class PermissionDialog {

    public interface Callback {
        /**
         * Shaped like Activity's own handler, so a single method can take both the system's answer
         * and the cancelled case.
         */
        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }

    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Activity activity;
    private final Callback callback;

    public PermissionDialog(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show() {
        // The positive button's answer comes from the system to the activity's own
        // onRequestPermissionsResult, not to the callback; only cancel calls the callback
        // directly.
        new AlertDialog.Builder(activity)
                .setTitle("需要存储权限")
                .setMessage("添加本地视频需要读取存储权限")
                .setPositiveButton("去授权", (dialog, which) -> ActivityCompat.requestPermissions(activity, PERMISSIONS, 1))
                .setNegativeButton("取消", (dialog, which) -> callback.onRequestPermissionsResult(1, PERMISSIONS,
                        new int[]{PackageManager.PERMISSION_DENIED}))
                .show();
    }
}
