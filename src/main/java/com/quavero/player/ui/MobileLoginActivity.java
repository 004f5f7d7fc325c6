/*
 * Sends the trimmed mobile number to users/login through ApiTask and, on success, stores the
 * returned membership expiry via AccountHelper before leaving. The activity is its own
 * ApiTask.Callback, so results arrive in onApiSuccess or onApiError.
 */
package com.quavero.player.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import account.AccountHelper;

import base.BaseActivity;

import com.pleasurepeach.media.R;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ApiTask;

/**
 * Logs in by mobile number after a non-member payment; with "isLaunch" it goes on through
 * LaunchActivity, which routes by membership.
 */
public class MobileLoginActivity extends BaseActivity implements ApiTask.Callback {
    public EditText mobileInput;
    public boolean isLaunch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_login);
        setPageTitle("手机号登录");
        isLaunch = getIntent().getBooleanExtra("isLaunch", false);
        mobileInput = findViewById(R.id.mobile);
        findViewById(R.id.login).setOnClickListener(view -> login());
    }

    private void login() {
        // After trim, input made only of whitespace counts as empty, and no format check is made
        // here.
        String mobile = mobileInput.getText().toString().trim();
        if (mobile.isEmpty()) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("mobile", mobile);
        } catch (JSONException e) {
            Toast.makeText(this, "JSON载入错误，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        new ApiTask(this, "users/login", this, 1).execute(params);
    }

    @Override
    public void onApiSuccess(JSONObject result, int code) {
        try {
            // A null or missing vip_expired_at stores 0. A value that is not in the expected
            // pattern throws ParseException, which keeps this screen open with a toast so the user
            // can try again.
            AccountHelper.saveAccountInfo(this, result);
        } catch (JSONException | ParseException e) {
            Toast.makeText(this, "JSON解析错误，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without isLaunch the screen just closes, returning to whatever opened it.
        if (isLaunch) {
            startActivity(new Intent(this, LaunchActivity.class));
        }
        finish();
    }

    @Override
    public void onApiError(String msg, int code, int failType) {
        // The server message is shown as it is and the screen stays open; code and failType are
        // not used here.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
