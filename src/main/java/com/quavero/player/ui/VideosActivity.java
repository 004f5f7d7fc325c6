/*
 * Shows videos kept in a local SQLite database: either the Videos rows of one playlist or the
 * playback records, depending on the table extra. loadItems fills the items list that VideoAdapter
 * displays, and reloadItems clears it, reloads it, notifies the adapter and resyncs the select-all
 * footer. Manage mode shows checkboxes and a footer whose select-all and delete actions work on
 * adapter.selectedPositions. Renaming goes from onRename through InputDialog to onConfirm. Adding
 * videos checks permission first, then opens VideoSelectionActivity with request code 1 and
 * reloads when it returns.
 */
package com.quavero.player.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pleasurepeach.media.R;

import adapters.VideoAdapter;

import base.BaseActivity;

import common.DatabaseHelper;
import common.SpacingDecoration;

import java.util.ArrayList;
import java.util.List;

import models.Playlist;
import models.VideoItem;

import widgets.EmptyViewHelper;
import widgets.InputDialog;
import widgets.PermissionDialog;
import widgets.RenameHelper;

public class VideosActivity extends BaseActivity
        implements View.OnClickListener, VideoAdapter.SelectionListener, EmptyViewHelper.Callback,
        InputDialog.OnConfirmListener, RenameHelper.Callback, VideoAdapter.OnItemClickListener,
        PermissionDialog.Callback {
    /**
     * Expected to be "Videos" or "PlaybackRecords"; any other value, null included, loads nothing,
     * sets no title and hides the add button.
     */
    private String table;
    /**
     * Defaults to 0; a positive value makes onCreate look up the playlist name for the title, and
     * it also filters the Videos query.
     */
    private int playlistId;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View footer, manageButton, cancelButton, addButton;
    private DatabaseHelper databaseHelper;
    /**
     * Shared by reference with the adapter, so loadItems and reloadItems must change it in place.
     */
    private List<VideoItem> items = new ArrayList<>();
    private VideoAdapter adapter;
    private ImageView selectAllCheckbox;
    private TextView selectAllText;
    private EmptyViewHelper emptyViewHelper;
    private InputDialog nameHelper;
    /**
     * Set by onRename and read by onConfirm to pick the row to update.
     */
    private VideoItem currentVideo;
    private PermissionDialog permissionHelper;
    private RenameHelper renameHelper; // 重命名辅助类
    // 0 表示全不选；1 表示全选；2 表示半选
    private int selectState = 0;
    private final String[] requiredPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private View container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        container = findViewById(R.id.container);
        // 初始化辅助类
        emptyViewHelper = new EmptyViewHelper(this, this);
        renameHelper = new RenameHelper(this, this);
        nameHelper = new InputDialog(this, "重命名", this);
        permissionHelper = new PermissionDialog(this, this);
        databaseHelper = new DatabaseHelper(this);
        Intent intent = getIntent();
        table = intent.getStringExtra("table");
        playlistId = intent.getIntExtra("playlistId", 0);
        TextView activityTitle = null;
        if ("Videos".equals(table)) {
            if (playlistId > 0) {
                Playlist playlist = null;
                try (Cursor cursor = databaseHelper.getReadableDatabase()
                        .query("Playlist", new String[]{"id", "name"}, "id = ?",
                                new String[]{String.valueOf(playlistId)}, null, null, null)) {
                    // Only the first matching row is read, and if there is none, playlist stays
                    // null.
                    if (cursor != null && cursor.moveToNext()) {
                        int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                        playlist = new Playlist(id, name);
                    }
                }
                // null is passed when no Playlist row has this id.
                setPageTitle(playlist != null ? playlist.name : null);
            } else {
                activityTitle = findViewById(R.id.title);
                if (activityTitle != null) {
                    activityTitle.setText("视频资源");
                }
            }
        } else if ("PlaybackRecords".equals(table)) {
            activityTitle = findViewById(R.id.title);
            if (activityTitle != null) {
                activityTitle.setText("播放记录");
            }
        }
        // 初始化全选相关视图
        selectAllCheckbox = findViewById(R.id.select_all_checkbox);
        selectAllText = findViewById(R.id.select_all_text);
        findViewById(R.id.select_all_layout).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        footer = findViewById(R.id.footer);
        // 添加视频按钮
        addButton = findViewById(R.id.add_video);
        addButton.setOnClickListener(this);
        // Adding is offered only for the Videos table, and the cancel handler restores the button
        // under the same condition.
        if (!"Videos".equals(table)) {
            addButton.setVisibility(View.GONE);
        }
        // 编辑管理列表按钮
        manageButton = findViewById(R.id.manager);
        manageButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        // 设置RecyclerView
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpacingDecoration(
                getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin),
                getResources().getDimensionPixelSize(R.dimen.home_items_bottom_margin)
        ));
        // 获取刷新布局
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        // 设置加载方法
        refreshLayout.setOnRefreshListener(this::reloadItems);
        // Items are loaded before the adapter is created, so its first bind already shows them.
        loadItems();
        adapter = new VideoAdapter(this, items, false, this, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_video) {
            boolean hasAllPermissions = true;
            // Any single permission that is not granted clears hasAllPermissions and ends the
            // loop.
            for (String permission : requiredPermissions) {
                if (ContextCompat.checkSelfPermission(this, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    hasAllPermissions = false;
                    break;
                }
            }
            if (!hasAllPermissions) {
                // 视频资源相关权限引导
                permissionHelper.show();
                return;
            }
            // 添加视频
            Intent intent = new Intent(this, VideoSelectionActivity.class);
            intent.putExtra("playlistId", playlistId);
            // Request code 1 matches the check in onActivityResult, which reloads the list.
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.manager) {
            // 隐藏“添加视频按钮”和“管理按钮”，显示“取消按钮”、全选布局、“删除按钮”
            addButton.setVisibility(View.GONE);
            manageButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            // 刷新适配器数据，显示复选框
            adapter.manageMode = true;
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
            footer.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.cancel) {
            // 还原界面视图状态
            cancelButton.setVisibility(View.GONE);
            manageButton.setVisibility(View.VISIBLE);
            if ("Videos".equals(table)) {
                addButton.setVisibility(View.VISIBLE);
            }
            // 刷新适配器数据，隐藏复选框并清空选中状态
            adapter.manageMode = false;
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
            footer.setVisibility(View.GONE);
        } else if (v.getId() == R.id.select_all_layout) {
            // 全选布局点击事件，选中其复选框与清空所有选项
            if (selectState != 1) {
                selectState = 1;
                // 选中所有视频
                adapter.selectAll(true);
            } else {
                selectState = 0;
                // 清空所有选中项
                adapter.selectAll(false);
            }
        } else if (v.getId() == R.id.delete) {
            // This relies on selectState being kept in step with the adapter by
            // updateSelectAllState.
            if (selectState == 0) {
                Toast.makeText(this, "请选中您要删除的视频！", Toast.LENGTH_SHORT).show();
                return;
            }
            List<Integer> select = adapter.selectedPositions;
            List<Integer> selectIds = new ArrayList<>();
            // Positions are turned into database ids before deleting, because the reload changes
            // positions; for example, positions [0, 2] become items.get(0).id and items.get(2).id.
            for (int position : select) {
                selectIds.add(items.get(position).id);
            }
            int res = 0;
            if ("Videos".equals(table)) {
                // res is the count returned by the helper, and the toast below shows it.
                res = databaseHelper.deleteVideos(selectIds.toArray(new Integer[0]));
            } else if ("PlaybackRecords".equals(table)) {
                res = databaseHelper.deletePlaybackRecords(selectIds.toArray(new Integer[0]));
            }
            Toast.makeText(this, "已删除选中的" + res + "条视频。", Toast.LENGTH_SHORT).show();
            // 清空所有选中状态
            adapter.clearSelection();
            // 刷新列表
            refreshLayout.setRefreshing(true);
            reloadItems();
        }
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onRename(int position) {
        // Only Videos rows can be renamed; onConfirm writes the new title to currentVideo's row.
        if ("Videos".equals(table)) {
            // Only Videos rows can be renamed; the item is kept so that onConfirm knows which row
            // to update.
            currentVideo = items.get(position);
            nameHelper.show(currentVideo.title, currentVideo.id);
        }
    }

    @Override
    public void onConfirm(String name, int id) {
        // 输入框"确定"回调
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // 要更新的列值
        ContentValues values = new ContentValues();
        values.put("title", name);
        // 更新条件
        String selection = "id = ?";
        // The row is matched by currentVideo.id, which onRename set.
        String[] selectionArgs = {String.valueOf(currentVideo.id)};
        db.update("Videos", values, selection, selectionArgs);
        db.close();
        Toast.makeText(this, currentVideo.id + "已重新命名：" + name, Toast.LENGTH_SHORT).show();
        // The spinner is shown while the synchronous reload runs, and reloadItems turns it off.
        refreshLayout.setRefreshing(true);
        reloadItems();
    }

    public final void loadItems() {
        Cursor cursor = null;
        if ("Videos".equals(table)) {
            // Returns this playlist's rows, newest createdAt first; the row id is the VideoItem id
            // that delete and rename use.
            cursor = databaseHelper.getReadableDatabase()
                    .query("Videos", new String[]{"id", "path", "title", "duration", "createdAt"}, "playlistId = ?",
                            new String[]{String.valueOf(playlistId)}, null, null, "createdAt DESC");
        } else if ("PlaybackRecords".equals(table)) {
            // The loop below reads id, title, path and duration, and getColumnIndexOrThrow throws
            // IllegalArgumentException if the cursor lacks any of them.
            cursor = databaseHelper.queryPlaybackRecords(null);
        }
        // A null cursor, from an unknown table, leaves items unchanged.
        if (cursor == null) return;
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                String path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
                VideoItem video = new VideoItem(id, title, path, duration);
                items.add(video);
            }
        } finally {
            // The finally block closes the cursor even when a column lookup throws.
            cursor.close();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void reloadItems() {
        // 刷新前清空现有列表
        items.clear();
        loadItems();
        adapter.notifyDataSetChanged();
        // Resyncs the footer with the new list; for example, after a delete clears the selection
        // of 5 remaining items, the footer shows "全选(0/5)" and the state becomes 0.
        adapter.selectionListener.updateSelectAllState(adapter.selectedPositions.size(), adapter.getItemCount());
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with request code 1 reloads, whatever the resultCode.
        if (requestCode == 1) {
            refreshLayout.setRefreshing(true);
            reloadItems();
        }
    }

    /**
     * 更新全选文本
     *
     * @param selected 已选数量
     * @param total    总数
     */
    public void updateSelectAllState(int selected, int total) {
        selectAllText.setText("全选(" + selected + "/" + total + ")");
        // Zero is checked first, so an empty list (0 of 0) reads as none selected rather than all
        // selected.
        if (selected == 0) {
            // 全不选
            selectState = 0;
            selectAllCheckbox.setImageResource(R.drawable.unchecked);
        } else if (selected == total) {
            // 全选
            selectState = 1;
            selectAllCheckbox.setImageResource(R.drawable.checked);
        } else {
            // 半选
            selectState = 2;
            selectAllCheckbox.setImageResource(R.drawable.half_checked);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles request code 1 by opening the selection screen, just as the add button does once
        // permission is granted.
        if (requestCode == 1) {
            // Only the first result is checked, which covers the single entry in
            // requiredPermissions.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限被授予
                Intent intent = new Intent(this, VideoSelectionActivity.class);
                intent.putExtra("playlistId", playlistId);
                startActivityForResult(intent, 1);
            } else {
                Toast.makeText(this, "取消权限", Toast.LENGTH_LONG).show();
            }
        }
    }
}
