/*
 * Builds the home menu at runtime into the buttons container, and binds the enable_password
 * checkbox to the same Prefs flag that LaunchActivity reads.
 */
package com.quavero.player.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import base.BaseActivity;

import com.pleasurepeach.media.R;

import utils.Prefs;

/**
 * Home screen: a button for each screen, and the switch for the password lock.
 */
public class MainActivity extends BaseActivity {
    public LinearLayout buttons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be set before addButton runs, since each call appends to this container.
        buttons = findViewById(R.id.buttons);
        // Both entries open VideosActivity, and the "table" extra carries a table name from
        // DatabaseHelper's schema, Videos or PlaybackRecords.
        addButton("本地视频", new Intent(this, VideosActivity.class).putExtra("table", "Videos"));
        addButton("播放记录", new Intent(this, VideosActivity.class).putExtra("table", "PlaybackRecords"));
        addButton("在线视频", new Intent(this, OnlineVideoActivity.class));
        addButton("安全密码", new Intent(this, PasswordActivity.class));
        addButton("密保问题", new Intent(this, QuestionActivity.class));
        addButton("会员中心", new Intent(this, PayActivity.class));
        addButton("试看", new Intent(this, TrialPlayActivity.class));

        Prefs prefs = Prefs.getInstance(this);
        CheckBox enablePassword = findViewById(R.id.enable_password);
        // The checkbox mirrors the stored flag, which defaults to off. Each change is written
        // straight back with apply, so there is no separate save step.
        enablePassword.setChecked(prefs.preferences.getBoolean("enablePassword", false));
        enablePassword.setOnCheckedChangeListener((view, checked) ->
                prefs.preferences.edit().putBoolean("enablePassword", checked).apply());
    }

    /**
     * Buttons appear in call order, and each Intent is built once in onCreate and reused for every
     * click.
     */
    private void addButton(String text, Intent intent) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(view -> startActivity(intent));
        buttons.addView(button);
    }
}
