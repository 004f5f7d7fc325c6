package com.quavero.player.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.pleasurepeach.media.R;

import base.BaseActivity;
import base.TrialCancelListener;
import base.TrialSubscribeListener;

import caching.CachedSource;
import caching.FolderCache;
import caching.LruEvictor;
import caching.MediaCache;

import common.AppSettings;

import drm.DispatchFactory;
import drm.DrmManagerProvider;

import extractors.FormatExtractors;

import java.io.File;

import playback.DefaultPlayerEngine;
import playback.MediaEntry;
import playback.PlaybackError;
import playback.PlayerControl;
import playback.PlayerEngine;

import sources.ProgressiveSource;

import upstream.HttpSource;
import upstream.RetryPolicy;

/**
 * Plays the trial clip from AppSettings through a folder cache, then offers membership. The
 * "isLaunch" and "isClosable" extras are read once here, and isClosable also decides later whether
 * the dialog gets a cancel button.
 */
public class TrialPlayActivity extends BaseActivity implements PlayerControl.EventCallback, View.OnClickListener {
    public PlayerEngine player;
    public MediaCache cache;
    public boolean isLaunch = false;
    public boolean isClosable = true;
    public AlertDialog.Builder trialDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_play);
        Intent intent = getIntent();
        isLaunch = intent.getBooleanExtra("isLaunch", false);
        isClosable = intent.getBooleanExtra("isClosable", true);
        View close = findViewById(R.id.close);
        // With isClosable false there is no close view and no negative button, and the dialog is
        // not cancelable, so "前往开通" is the only way out of the dialog.
        if (!isClosable) {
            close.setVisibility(View.GONE);
        }
        close.setOnClickListener(this);
        // 创建视频文件缓存
        File cacheFolder = new File(getExternalCacheDir(), "exoTrialVideo");
        // The evictor limit is 100 * 1024 * 1024 = 104,857,600.
        cache = new FolderCache(cacheFolder, new LruEvictor(100 * 1024 * 1024)); // 最多缓存100M的内容
        // 数据工厂
        HttpSource.Factory dataSourceFactory = new HttpSource.Factory();
        // 带缓存的数据源工厂
        CachedSource.Factory cacheDataSourceFactory = new CachedSource.Factory();
        cacheDataSourceFactory.cache = cache; // 提供缓存
        cacheDataSourceFactory.upstreamFactory = dataSourceFactory; // 数据源工厂
        // 加载试看地址
        String trialUrl = AppSettings.getInstance(this).getTrialUrl();
        // 创建播放器实例
        player = new DefaultPlayerEngine.Builder(this).build();
        StyledPlayerView playerView = findViewById(R.id.playerView);
        playerView.setPlayer(player);
        // 媒体配置
        MediaEntry mediaItem = MediaEntry.fromUrl(trialUrl);
        // 配置提取器工厂
        FormatExtractors extractorsFactory = new FormatExtractors();
        // 配置提取器创建工厂
        DispatchFactory mediaSourceFactory = new DispatchFactory(extractorsFactory, 2);
        // 配置DRM工具工厂
        DrmManagerProvider drmSessionManagerProvider = new DrmManagerProvider();
        // 配置加载错误处理策略
        RetryPolicy loadErrorHandlingPolicy = new RetryPolicy();
        // 构建媒体源
        ProgressiveSource mediaSource = new ProgressiveSource(
                mediaItem,
                cacheDataSourceFactory,
                mediaSourceFactory,
                drmSessionManagerProvider.get(mediaItem),
                loadErrorHandlingPolicy,
                1048576,
                null
        );
        player.setSource(mediaSource);
        player.setPlaying(true);
        // The listener is added before prepare() so it is in place for every state change that
        // preparation produces.
        player.addListener(new PlayerControl.StateListener() {
            @Override
            public void onEvents(PlayerControl player, PlayerControl.EventSet events) {
            }

            @Override
            public void onStateChanged(int playbackState) {
                // This state can arrive more than once; showTrialDialog ignores every call after
                // the first.
                if (playbackState == 4) {
                    showTrialDialog();
                }
            }

            @Override
            public void onError(PlaybackError error) {
                Toast.makeText(TrialPlayActivity.this, "Player error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // 其他回调方法可以根据需要实现
        });
        player.prepare();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check keeps this safe if onCreate did not reach the player build.
        if (player != null) {
            player.setPlaying(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlaying(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        // 资源释放
        cache.release();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            if (player != null) {
                // Stops playback first so the clip does not keep running behind the dialog.
                player.stop();
            }
            showTrialDialog();
        }
    }

    /**
     * trialDialog doubles as a once-only guard: nothing resets it, so the dialog is shown at most
     * once per activity instance, whether from the end state or the close button.
     */
    public final void showTrialDialog() {
        if (trialDialog != null) return;
        trialDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("开通会员观看视频完整版")
                .setCancelable(false)
                .setPositiveButton("前往开通", new TrialSubscribeListener(this));
        if (isClosable) {
            trialDialog.setNegativeButton("取消", new TrialCancelListener(this));
        }
        trialDialog.show();
    }
}
