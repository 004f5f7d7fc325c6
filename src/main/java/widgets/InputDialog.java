/*
 * Builds a fresh text-input AlertDialog on every show call and reports the confirmed, trimmed text
 * together with an id the caller passed in, which lets one listener serve several rows.
 */
package widgets;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/** A dialog with one text field; 确定 hands the trimmed, non-empty text on with the caller's id. */
public class InputDialog {

    public interface OnConfirmListener {
        void onConfirm(String name, int id);
    }

    private final Context context;
    private final String title;
    private final OnConfirmListener listener;

    public InputDialog(Context context, String title, OnConfirmListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    public void show(String text, int id) {
        // A new EditText is made per call, so text typed in an earlier dialog never carries into
        // the next one.
        EditText input = new EditText(context);
        input.setText(text);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .show();
        // Set after show() so that an empty name keeps the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            // Trimming means whitespace-only input, such as a single space, counts as empty and is
            // refused.
            String name = input.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(context, "名称不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog is dismissed before the listener runs, so a listener that opens another
            // dialog does so over a closed one.
            dialog.dismiss();
            listener.onConfirm(name, id);
        });
    }
}
