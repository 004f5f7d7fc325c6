/*
 * Plays a vertically swiped feed of online videos, one looping player at a time. onCreate makes an
 * empty video list shared with VideoPagerAdapter, then posts OnlineVideosLoader with this activity
 * and 13; onApiSuccess refills that list from the response's items and notifies the adapter, while
 * onApiError shows a toast. Each page selection stops and releases the adapter's current
 * SimpleExoPlayer and builds a new one on the selected page's PlayerView, so adapter.player is the
 * only player this code keeps. onPause and onResume toggle that player's playWhenReady, and
 * onDestroy releases it.
 */
package com.quavero.player.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoSize;
import com.pleasurepeach.media.R;

import adapters.VideoPagerAdapter;

import callbacks.OnlineVideosLoader;

import java.util.ArrayList;
import java.util.List;

import models.Video;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ApiTask;

/**
 * The players created in onPageSelected register adapter.listener, not this activity, as their
 * listener.
 */
public class OnlineVideoActivity extends AppCompatActivity implements ApiTask.Callback, Player.Listener {

    public ViewPager2 viewPager;
    public VideoPagerAdapter adapter;
    /**
     * Same list instance handed to VideoPagerAdapter; onApiSuccess clears and refills it in place
     * instead of assigning a new list.
     */
    public List<Video> videos;
    public static final int INITIAL_POSITION = 0;

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_video);

        findViewById(R.id.close).setOnClickListener(view -> finish());

        viewPager = findViewById(R.id.view_pager);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);

        videos = new ArrayList<>();
        adapter = new VideoPagerAdapter(videos, this);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // ViewPager2 keeps its pages in an internal RecyclerView as its first child, so
                // the holder of the selected page, and its PlayerView, is looked up there.
                RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
                VideoPagerAdapter.ViewHolder viewHolder =
                        (VideoPagerAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                // findViewHolderForAdapterPosition returns null when that page is not laid out
                // yet; then no new player is made and the previous one keeps playing.
                PlayerView playerView = viewHolder != null ? viewHolder.playerView : null;
                if (playerView != null) {
                    // Stop the previous player and start a fresh one on the selected page
                    if (adapter.player != null) {
                        // The old player is stopped and released before adapter.player is
                        // overwritten; after the overwrite nothing here could reach it to release
                        // it.
                        adapter.player.stop();
                        adapter.player.release();
                    }
                    // The position is wrapped by the list size: with 5 videos, position 7 plays
                    // index 2.
                    int index = position % adapter.videos.size();
                    String url = adapter.videos.get(index).url;
                    SimpleExoPlayer newPlayer = new SimpleExoPlayer.Builder(playerView.getContext()).build();
                    adapter.player = newPlayer;
                    // The player gets the adapter's listener, so player events go to the adapter
                    // rather than to this activity's callbacks.
                    newPlayer.addListener(adapter.listener);
                    playerView.setPlayer(adapter.player);
                    adapter.player.setMediaItem(MediaItem.fromUri(url));
                    // REPEAT_MODE_ONE loops the single media item, so a video replays until the
                    // user swipes away.
                    adapter.player.setRepeatMode(Player.REPEAT_MODE_ONE);
                    // prepare() starts loading the media; play() then begins playback once enough
                    // is buffered.
                    adapter.player.prepare();
                    adapter.player.play();
                }
            }
        });

        // post() queues the loader on the view's message queue, so it runs after onCreate returns
        // and the pager, adapter and callback are in place.
        viewPager.post(new OnlineVideosLoader(this, 13));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A player exists only after a page has been selected, hence the null check; nulling the
        // field afterwards keeps the lifecycle methods from touching a released player.
        if (adapter.player != null) {
            adapter.player.stop();
            adapter.player.release();
            adapter.player.clearVideoSurface();
            adapter.player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null && adapter.player != null) {
            // Pausing through playWhenReady keeps the player and its position, so onResume
            // continues the same video.
            adapter.player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null && adapter.player != null) {
            adapter.player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onApiError(String msg, int code, int failType) {
        // Shows the error text as given; code and failType are not used.
        Toast.makeText(OnlineVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onApiSuccess(JSONObject result, int code) {
        // Cleared first so a new response replaces the feed instead of appending to it.
        videos.clear();
        try {
            JSONArray items = result.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // Entries without a video_url key, or with JSON null there, are skipped, so list
                // indices count only entries that have a URL.
                if (item.has("video_url") && !item.isNull("video_url")) {
                    videos.add(new Video(item.getString("video_url")));
                }
            }
            // The adapter is notified only after the whole array parses; a JSONException jumps
            // straight to the toast.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            Toast.makeText(OnlineVideoActivity.this, "JSON解析错误，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The player callbacks below are empty. Only onPlayerError reports anything to the user.
     */
    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    public void onSeekProcessed() {

    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {

    }

    @Override
    public void onCues(List cues) {

    }

    @Override
    public void onMetadata(Metadata metadata) {

    }

    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                   float pixelWidthHeightRatio) {

    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

    }

    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {

    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {

    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // getMessage() may return null, which string concatenation shows as the text null.
        Toast.makeText(OnlineVideoActivity.this, "Player error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEvents(Player player, Player.Events events) {

    }

    public void onStaticMetadataChanged(List metadataList) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {

    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

    }

    @Override
    public void onPlaybackStateChanged(int state) {

    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public void onSurfaceSizeChanged(int newWidth, int newHeight) {

    }
}
