/*
 * Plays a trial video from the URL stored in AppSettings, streaming it over HTTP through a disk
 * cache, and then offers a membership dialog. onCreate builds the cache, the cached data source,
 * the progressive media source and the ExoPlayer, and attaches a listener. Either the player
 * reporting state 4 or a click on the close view leads to showTrialDialog. onPause and onResume
 * toggle play-when-ready, and onDestroy releases the player and then the cache that the media
 * source reads through.
 */
package com.quavero.player.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BundledExtractorsAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.pleasurepeach.media.R;

import base.BaseActivity;
import base.TrialCancelListener;
import base.TrialSubscribeListener;

import common.AppSettings;

import java.io.File;

public class TrialPlayActivity extends BaseActivity implements Player.Listener, View.OnClickListener {
    /**
     * Built in onCreate and released in onDestroy; the lifecycle methods check it for null before
     * use.
     */
    public ExoPlayer player;
    public Cache cache;
    public boolean isLaunch = false;
    /**
     * When false, the close view is hidden and the dialog gets no cancel button, and the dialog is
     * not cancelable, so the subscribe button is its only exit.
     */
    public boolean isClosable = true;
    /**
     * Non-null once the dialog has been shown, which lets showTrialDialog build and show it at
     * most once per activity instance.
     */
    public AlertDialog.Builder trialDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_play);
        Intent intent = getIntent();
        // Missing extras fall back to false for isLaunch and true for isClosable.
        isLaunch = intent.getBooleanExtra("isLaunch", false);
        isClosable = intent.getBooleanExtra("isClosable", true);
        View close = findViewById(R.id.close);
        if (!isClosable) {
            close.setVisibility(View.GONE);
        }
        // The listener is set in both cases, but a view set to GONE receives no clicks.
        close.setOnClickListener(this);
        // 创建视频文件缓存
        File cacheFolder = new File(getExternalCacheDir(), "exoTrialVideo");
        // The evictor caps the folder at 100 * 1024 * 1024 = 104,857,600 bytes and drops least
        // recently used content once that is exceeded.
        cache = new SimpleCache(cacheFolder, new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024)); // 最多缓存100M的内容
        // 数据工厂
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        // 带缓存的数据源工厂
        CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory();
        // Reads are served from the cache where possible, and misses are fetched through the HTTP
        // factory and written into the cache.
        cacheDataSourceFactory.setCache(cache); // 提供缓存
        cacheDataSourceFactory.setUpstreamDataSourceFactory(dataSourceFactory); // 数据源工厂
        // 加载试看地址
        String trialUrl = AppSettings.getInstance(this).getTrialUrl();
        // 创建播放器实例
        player = new ExoPlayer.Builder(this).build();
        StyledPlayerView playerView = findViewById(R.id.playerView);
        playerView.setPlayer(player);
        // 媒体配置
        MediaItem mediaItem = MediaItem.fromUri(trialUrl);
        // 配置提取器工厂
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // 配置提取器创建工厂
        ProgressiveMediaExtractor.Factory extractorFactory = playerId -> new BundledExtractorsAdapter(extractorsFactory);
        // 配置DRM工具工厂
        DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
        // 配置加载错误处理策略
        DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        // 构建媒体源
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(
                cacheDataSourceFactory,
                extractorFactory,
                drmSessionManagerProvider,
                loadErrorHandlingPolicy,
                ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES
        ).createMediaSource(mediaItem);
        // The source reads through cacheDataSourceFactory, so the trial stream fills the 100 MB
        // cache as it plays.
        player.setMediaSource(mediaSource);
        // Set before prepare, so playback starts on its own as soon as enough data is buffered.
        player.setPlayWhenReady(true);
        player.addListener(new Player.Listener() {
            @Override
            public void onEvents(Player player, Player.Events events) {
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Only the state value 4 opens the dialog; other state changes are ignored.
                if (playbackState == 4) {
                    showTrialDialog();
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Errors only show a toast and do not open the membership dialog.
                Toast.makeText(TrialPlayActivity.this, "Player error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // 其他回调方法可以根据需要实现
        });
        player.prepare();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // The player is released first so that it stops reading through the cache before the
            // cache itself is released.
            player.release();
        }
        // 资源释放
        cache.release();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            if (player != null) {
                // Stopping halts playback and loading before the dialog covers the screen.
                player.stop();
            }
            showTrialDialog();
        }
    }

    public final void showTrialDialog() {
        // A second call, for example close after playback reached state 4, returns here without
        // showing another dialog.
        if (trialDialog != null) return;
        trialDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("开通会员观看视频完整版")
                .setCancelable(false)
                .setPositiveButton("前往开通", new TrialSubscribeListener(this));
        // The cancel button exists only when the screen is closable, which matches the hidden
        // close view.
        if (isClosable) {
            trialDialog.setNegativeButton("取消", new TrialCancelListener(this));
        }
        trialDialog.show();
    }
}
