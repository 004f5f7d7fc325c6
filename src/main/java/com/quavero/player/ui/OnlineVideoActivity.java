package com.quavero.player.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pleasurepeach.media.R;

import adapters.VideoPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import k3.h_2;

import models.Video;

import n1.e1_2;
import n1.h1_2;
import n1.j0_2;
import n1.t0_2;
import n1.v0_2;
import n1.w0_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p3.r_2;

import q2.k0_2;

import utils.ApiTask;

/**
 * Vertical swipe pager of online videos. The adapter holds a single shared player; this activity
 * replaces it on every page change and releases it in onDestroy.
 */
public class OnlineVideoActivity extends AppCompatActivity implements ApiTask.Callback, w0_2.e_2 {

    public ViewPager2 viewPager;
    public VideoPagerAdapter adapter;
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
                // ViewPager2's first child is its internal RecyclerView. The holder is null while
                // the page is not yet bound, and then nothing changes.
                RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
                VideoPagerAdapter.ViewHolder viewHolder =
                        (VideoPagerAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                PlayerView playerView = viewHolder != null ? viewHolder.playerView : null;
                if (playerView != null) {
                    // Stop the previous player and start a fresh one on the selected page
                    w0_2 oldPlayer = adapter.player;
                    if (oldPlayer != null) {
                        oldPlayer.stop();
                        adapter.player.r();
                    }
                    // A holder exists here, so the list is non-empty and the modulo cannot divide
                    // by zero. With 5 videos, position 7 maps to index 2; positions below 5 map to
                    // themselves.
                    int index = position % adapter.videos.size();
                    String url = adapter.videos.get(index).url;
                    e1_2 newPlayer = new e1_2.b_2(playerView.getContext()).a();
                    // Stored on the adapter before anything else so that onPause, onResume and
                    // onDestroy act on this player.
                    adapter.player = newPlayer;
                    newPlayer.b0(adapter.listener);
                    playerView.setPlayer(adapter.player);
                    adapter.player.w(j0_2.b(url));
                    adapter.player.F(1);
                    adapter.player.e();
                    adapter.player.g();
                }
            }
        });

        // Posted to the pager's message queue, so it runs after onCreate has returned.
        viewPager.post(new androidx.constraintlayout.helper.widget.a_2(this, 13));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is set to null after release so the released instance is never touched again.
        w0_2 player = adapter.player;
        if (player != null) {
            player.stop();
            adapter.player.r();
            adapter.player.a();
            adapter.player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player stays null until a page has been selected, and these checks cover that case.
        if (adapter != null && adapter.player != null) {
            adapter.player.i(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null && adapter.player != null) {
            adapter.player.i(true);
        }
    }

    @Override
    public void onApiError(String msg, int code, int failType) {
        Toast.makeText(OnlineVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onApiSuccess(JSONObject result, int code) {
        // The list is cleared before parsing. Items with no video_url, or a null one, are skipped.
        videos.clear();
        try {
            JSONArray items = result.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (item.has("video_url") && !item.isNull("video_url")) {
                    videos.add(new Video(item.getString("video_url")));
                }
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            Toast.makeText(OnlineVideoActivity.this, "JSON解析错误，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The player callbacks below are empty. Only W reports anything to the user.
     */
    @Override
    public void v(boolean isLoading) {

    }

    @Override
    public void P(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void x() {

    }

    @Override
    public void y(w0_2.f_2 oldPosition, w0_2.f_2 newPosition, int reason) {

    }

    @Override
    public void O(int repeatMode) {

    }

    @Override
    public void U(boolean shuffleModeEnabled) {

    }

    @Override
    public void Y(w0_2.b_2 events) {

    }

    @Override
    public void A(List cues) {

    }

    @Override
    public void e0(s1.a_2 metadata) {

    }

    @Override
    public void k(int width, int height, int unappliedRotationDegrees,
                  float pixelWidthHeightRatio) {

    }

    @Override
    public void w() {

    }

    @Override
    public void t(int audioSessionId) {

    }

    @Override
    public void b(boolean skipSilenceEnabled) {

    }

    @Override
    public void B(k0_2 trackGroups, h_2 trackSelections) {

    }

    @Override
    public void a(r_2 videoSize) {

    }

    @Override
    public void k0(int mediaItemIndex, boolean playWhenReady) {

    }

    @Override
    public void Q(j0_2 mediaItem, int reason) {

    }

    @Override
    public void n(h1_2 playlistMetadata, int reason) {

    }

    @Override
    public void e(boolean playWhenReady, int reason) {

    }

    @Override
    public void f(boolean isPlaying) {

    }

    @Override
    public void l0(boolean isLoading) {

    }

    /**
     * Player errors are shown as a toast, and playback is left as it is.
     */
    @Override
    public void W(t0_2 error) {
        Toast.makeText(OnlineVideoActivity.this, "Player error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void l(w0_2 player, w0_2.d_2 events) {

    }

    @Override
    public void m(List messages) {

    }

    @Override
    public void G(v0_2 playbackParameters) {

    }

    @Override
    public void q(t0_2 error) {

    }

    @Override
    public void i0(h2.a_2 playbackStats) {

    }

    @Override
    public void d(int state) {

    }

    @Override
    public void H(n1.k0_2 e) {

    }

    @Override
    public void g(int state) {

    }

    @Override
    public void V(int newWidth, int newHeight) {

    }
}
