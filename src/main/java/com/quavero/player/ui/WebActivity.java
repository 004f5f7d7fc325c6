/*
 * Single WebView screen; the page is loaded once in onCreate and the WebView keeps its default
 * settings.
 */
package com.quavero.player.ui;

import android.os.Bundle;
import android.webkit.WebView;

import base.BaseActivity;

import com.pleasurepeach.media.R;

/**
 * Shows the page of the "url" extra.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
