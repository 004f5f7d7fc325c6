/*
 * Chooses the first screen at start-up from the stored membership and the password switch, starts
 * it, and finishes itself.
 */
package com.quavero.player.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import account.AccountHelper;

import utils.Prefs;

/**
 * The launcher: a non-member goes to the trial, which cannot be closed; a member to the password
 * check when it is enabled, else to MainActivity.
 */
public class LaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        // Membership is checked before the password switch, so a non-member never reaches the
        // password check, even with it enabled.
        if (!AccountHelper.isVip(this)) {
            intent = new Intent(this, TrialPlayActivity.class);
            intent.putExtra("isLaunch", true);
            intent.putExtra("isClosable", false);
        } else if (Prefs.getInstance(this).preferences.getBoolean("enablePassword", false)) {
            intent = new Intent(this, PasswordActivity.class);
            intent.putExtra("verifyPassword", true);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        // Finishing keeps this routing screen out of the back stack, so pressing back on the next
        // screen does not return here.
        finish();
    }
}
