/*
 * Lets the user pick videos from the device's MediaStore and adds the chosen ones to the playlist
 * named by the playlistId extra. onCreate checks read-storage permission and, when it is granted,
 * runs loadVideos to fill the videos list that LocalVideoAdapter shows in a four-column grid. The
 * adapter reports selection counts back through onSelectionChanged, which updates the done button
 * label. Pull-to-refresh and reloadVideos rebuild the same lists in place. saveSelection writes
 * each selected video through DatabaseHelper and finishes with RESULT_OK.
 */
package com.quavero.player.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pleasurepeach.media.R;

import adapters.LocalVideoAdapter;

import base.BaseActivity;

import callbacks.ClickHandler;
import callbacks.RefreshHandler;

import common.DatabaseHelper;

import gallery.Bucket;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import models.LocalVideo;

public class VideoSelectionActivity extends BaseActivity implements LocalVideoAdapter.Callback {
    private RecyclerView recyclerView;
    private TextView doneButton;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds one Bucket per distinct BUCKET_ID found by loadVideos and is cleared by reloadVideos.
     */
    private List<Bucket> buckets = new ArrayList<>();
    /**
     * The adapter is given this same list, so loading changes it in place rather than replacing
     * it.
     */
    private List<LocalVideo> videos = new ArrayList<>();
    private LocalVideoAdapter adapter;
    private DatabaseHelper databaseHelper;
    /**
     * Target playlist for saveSelection; it is 0 when the extra is missing.
     */
    private int playlistId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_selection);
        // 设置标题
        TextView activityTitle = findViewById(R.id.title);
        if (activityTitle != null) {
            activityTitle.setText("所有视频");
        }
        Intent intent = getIntent();
        playlistId = intent.getIntExtra("playlistId", 0);
        databaseHelper = new DatabaseHelper(this);
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(new ClickHandler(this, 4));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // 获取刷新布局
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        // 设置加载方法
        refreshLayout.setOnRefreshListener(new RefreshHandler(this, 8));
        // 运行时权限检查
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 应用未被授予读取外部存储权限

            // 应该显示一个解释为什么需要颁发权限的 UI
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // In this branch no request is made and loadVideos does not run, so the grid
                // starts empty.
                Toast.makeText(this, "没有权限，请先打开读取权限！", Toast.LENGTH_SHORT).show();
            } else {
                // 无需解释，请求读取外部存储权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        } else {
            // Loading runs before the adapter exists, so the adapter's first bind already sees the
            // filled list.
            loadVideos();
        }
        // The adapter takes the same videos reference, which lets reloadVideos refresh it with a
        // single notify.
        adapter = new LocalVideoAdapter(this, videos, 10, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSelectionChanged(int count) {
        // For example, a count of 3 shows as "完成(3)".
        doneButton.setText("完成(" + count + ")");
    }

    /**
     * loadVideos appends, so both lists are cleared first.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void reloadVideos() {
        buckets.clear();
        videos.clear();
        loadVideos();
        // A full notify is needed because the shared list was rebuilt in place; the spinner is
        // then stopped.
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
    }

    public final void saveSelection() {
        // With nothing selected, a toast is shown and the screen stays open without touching the
        // database.
        if (adapter.selected.isEmpty()) {
            Toast.makeText(this, "请选择视频！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each selected video is added to playlistId separately through DatabaseHelper.addVideo.
        for (LocalVideo video : adapter.selected) {
            databaseHelper.addVideo(playlistId, video);
        }
        // The result is set before finish so that the caller receives RESULT_OK when this screen
        // closes.
        setResult(RESULT_OK);
        finish();
    }

    public final void loadVideos() {
        // Runs two queries against the external video collection, the first for buckets and the
        // second for videos, and appends the results to buckets and videos.
        Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // 获取所有目录
        String[] bucketProjection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_TAKEN
        };
        // Rows with a null bucket name are left out of the bucket list only; the video query below
        // has no filter.
        String bucketSelection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " IS NOT NULL";
        // With the newest videos first, buckets are added in the order in which their most
        // recently added video appears.
        String bucketOrderBy = MediaStore.Video.Media.DATE_ADDED + " DESC";
        try (Cursor bucketCursor = getContentResolver().query(
                contentUri, bucketProjection,
                bucketSelection,
                null,
                bucketOrderBy
        )) {
            // The query can return null, and in that case no buckets are added.
            if (bucketCursor != null) {
                // Deduplicates by BUCKET_ID, so rows from buckets A, B, A yield the buckets A and
                // B, in that order.
                Set<String> bucketIdSet = new HashSet<>();
                while (bucketCursor.moveToNext()) {
                    String bucketId = bucketCursor.getString(bucketCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                    if (!bucketIdSet.contains(bucketId)) {
                        bucketIdSet.add(bucketId);
                        String bucketName = bucketCursor.getString(bucketCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                        Bucket bucket = new Bucket(bucketName, bucketId, 2);
                        buckets.add(bucket);
                    }
                }
            }
        }
        // 所有视频
        String[] videoProjection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME
        };
        String videoOrderBy = MediaStore.Video.Media.DATE_ADDED + " DESC";
        // With no selection, every video row is returned, newest DATE_ADDED first.
        try (Cursor cursor = getContentResolver().query(
                contentUri, videoProjection,
                null,
                null,
                videoOrderBy
        )) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // All six columns are in videoProjection, so none of these lookups returns -1.
                    int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                    int nameColumn = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
                    int pathColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    int sizeColumn = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                    int durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                    int dateColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
                    long id = cursor.getLong(idColumn);
                    String name = cursor.getString(nameColumn);
                    String path = cursor.getString(pathColumn);
                    long size = cursor.getLong(sizeColumn);
                    // MediaStore reports DURATION in milliseconds, and it is read into an int.
                    int duration = cursor.getInt(durationColumn);
                    // MediaStore's DATE_ADDED is in seconds since the epoch, not milliseconds.
                    long createdAt = cursor.getLong(dateColumn);
                    LocalVideo video = new LocalVideo(id, name, path, size, duration, createdAt);
                    videos.add(video);
                }
            }
        }
    }
}
