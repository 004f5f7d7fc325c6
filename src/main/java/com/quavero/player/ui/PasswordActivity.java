/*
 * Sets, clears or checks the app password, in a mode chosen by the verifyPassword extra. In verify
 * mode the input is masked and the forgot link, which opens QuestionActivity with forgotPassword
 * set, is shown; a matching entry opens MainActivity and closes the screen. In set mode the
 * current password is prefilled and the entry is saved to the Prefs preferences on confirm. The
 * negative button closes the screen in both modes.
 */
package com.quavero.player.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import com.pleasurepeach.media.R;

import utils.Prefs;

public class PasswordActivity extends BaseActivity implements View.OnClickListener {

    public EditText passwordInput;
    public Prefs passwordStore;
    /**
     * Read from the verifyPassword extra; the default false means the screen sets or clears the
     * password.
     */
    public boolean verifyOnly = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        Intent intent = getIntent();
        verifyOnly = intent.getBooleanExtra("verifyPassword", false);

        View notesView = findViewById(R.id.notes);
        View forgetView = findViewById(R.id.forgot_password);
        forgetView.setOnClickListener(this);

        passwordInput = findViewById(R.id.password);
        passwordStore = Prefs.getInstance(this);

        if (verifyOnly) {
            TextView title = findViewById(R.id.title);
            if (title != null) {
                title.setText("验证安全密码");
            }
            findViewById(R.id.back).setVisibility(View.GONE);
            notesView.setVisibility(View.GONE);
            forgetView.setVisibility(View.VISIBLE);
            // Verify mode masks the entry, whereas set mode uses plain text and prefills the
            // current password so it can be edited in place.
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            TextView title = findViewById(R.id.title);
            if (title != null) {
                title.setText("设置/修改密码");
            }
            forgetView.setVisibility(View.GONE);
            notesView.setVisibility(View.VISIBLE);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_NORMAL);
            passwordInput.setText(passwordStore.getPassword());
        }

        findViewById(R.id.positiveButton).setOnClickListener(this);
        findViewById(R.id.negativeButton).setOnClickListener(this);
    }

    @SuppressLint({"NonConstantResourceId", "ShowToast"})
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.positiveButton) {
            // Trimmed in both modes, so an entry of " abc " is saved as abc, and typing " abc "
            // later also verifies.
            String inputPassword = passwordInput.getText().toString().trim();
            if (verifyOnly) {
                if (!inputPassword.equals(passwordStore.getPassword())) {
                    Toast.makeText(this, "密码错误！", Toast.LENGTH_SHORT).show();
                    // Returning before finish() keeps the screen open for another attempt.
                    return;
                } else {
                    Toast.makeText(this, "验证成功！", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
            } else {
                // The trimmed entry is written under the password key even when empty, which is
                // how the password is cleared.
                SharedPreferences.Editor editor = passwordStore.preferences.edit();
                editor.putString("password", inputPassword);
                editor.apply();
                String toastMessage = inputPassword.isEmpty() ? "已清除安全密码！" : "安全密码设置成功！";
                // Only an empty entry writes enablePassword as false; a non-empty one leaves that
                // flag unchanged.
                if (inputPassword.isEmpty()) {
                    SharedPreferences.Editor passwordEnableEditor = passwordStore.preferences.edit();
                    passwordEnableEditor.putBoolean("enablePassword", false);
                    passwordEnableEditor.apply();
                }
                Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
            }
            finish();
        } else if (id == R.id.negativeButton) {
            finish();
        } else if (id == R.id.forgot_password) {
            Intent intent = new Intent(this, QuestionActivity.class);
            intent.putExtra("forgotPassword", true);
            startActivity(intent);
        }
    }
}
