/*
 * Exercises the video list screen for a playlist table and for the playback records table. It
 * covers titles and ordering, the empty view, manage mode with selection and deletion, long-press
 * rename, the storage permission dialog, and adding videos through the picker. Rows are seeded
 * straight into the database with SQL, and activities are started with table and playlistId
 * extras.
 */
package com.quavero.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pleasurepeach.media.R;

import common.DatabaseHelper;

import java.io.File;

import media.MediaStoreProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class VideosActivityTest extends AppTest {

    private VideosActivity videos(String table, int playlistId) {
        return start(VideosActivity.class, new Intent(app, VideosActivity.class)
                .putExtra("table", table).putExtra("playlistId", playlistId));
    }

    private void sql(String statement, Object... values) {
        // Writes through a fresh DatabaseHelper, bypassing the activity, so the screen sees the
        // rows only when it loads or reloads.
        new DatabaseHelper(app).getWritableDatabase().execSQL(statement, values);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static String rowTitle(Activity activity, int position) {
        // Child index equals adapter position only while the list shows from its first row.
        return ((TextView) list(activity).getChildAt(position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void listsShowTheirTitleRowsNewestFirstOrTheEmptyView() {
        sql("INSERT INTO Playlist (id, name) VALUES (1, ?)", "收藏夹");
        sql("INSERT INTO Videos (playlistId, title, createdAt) VALUES (1, ?, 1), (1, ?, 2)", "旧", "新");
        VideosActivity activity = videos("Videos", 1);
        assertEquals("收藏夹", text(activity, R.id.title));
        // createdAt 2 beats 1, so the row with the larger timestamp comes first.
        assertEquals("新", rowTitle(activity, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
        // Playlist 2 does not exist, so the header title is left empty.
        assertEquals("", text(videos("Videos", 2), R.id.title));

        activity = videos("PlaybackRecords", 0);
        assertEquals("播放记录", text(activity, R.id.title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        sql("INSERT INTO PlaybackRecords (title, playedAt) VALUES (?, 1)", "看过");
        // The record is inserted after loading, so it shows only because tapping the empty view
        // reloads.
        click(activity, R.id.empty);
        assertEquals("看过", rowTitle(activity, 0));
    }

    @Test
    public void manageModeSelectsAndDeletes() {
        sql("INSERT INTO Videos (playlistId, title, createdAt) VALUES (0, ?, 1), (0, ?, 2)", "甲", "乙");
        VideosActivity activity = videos("Videos", 0);
        click(activity, R.id.manager);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.footer).getVisibility());
        assertEquals(View.VISIBLE, list(activity).getChildAt(0).findViewById(R.id.check).getVisibility());
        click(activity, R.id.delete);
        assertEquals("请选中您要删除的视频！", toast());

        // Select-all toggles: first all two, then none.
        click(activity, R.id.select_all_layout);
        assertEquals("全选(2/2)", text(activity, R.id.select_all_text));
        click(activity, R.id.select_all_layout);
        assertEquals("全选(0/2)", text(activity, R.id.select_all_text));
        // Row 0 is the newer video 乙, so deleting it leaves 甲.
        list(activity).getChildAt(0).performClick();
        assertEquals("全选(1/2)", text(activity, R.id.select_all_text));
        click(activity, R.id.delete);
        assertEquals("已删除选中的1条视频。", toast());
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("甲", rowTitle(activity, 0));
    }

    @Test
    public void longPressRenames() {
        sql("INSERT INTO Videos (playlistId, title, createdAt) VALUES (0, ?, 1)", "旧名");
        VideosActivity activity = videos("Videos", 0);
        list(activity).getChildAt(0).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The EditText sits as the first child of the dialog's custom-view container.
        EditText input = (EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        assertEquals("旧名", input.getText().toString());
        // A single space trims to empty, so the dialog stays open with a toast.
        input.setText(" ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("名称不能为空！", toast());
        input.setText("新名");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the rename's refresh run before the row is read.
        idle();
        assertEquals("新名", rowTitle(activity, 0));
    }

    @Test
    public void addWithoutPermissionExplainsAndCancelToasts() {
        // No permission is granted here, so adding shows the explanation dialog first.
        click(videos("Videos", 0), R.id.add_video);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancel reports a denied result through the callback, which the screen answers with a
        // toast.
        idle();
        assertEquals("取消权限", toast());
    }

    @Test
    public void pickerAddsAtMostTenVideos() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers MediaStoreProvider under the media authority so the picker's MediaStore query
        // finds the twelve files made below.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        for (int i = 0; i < 12; i++) {
            assertTrue(new File(movies, "clip" + i + ".mp4").createNewFile());
        }
        VideosActivity activity = videos("Videos", 0);
        click(activity, R.id.add_video);
        Intent intent = started(activity, VideoSelectionActivity.class);
        VideoSelectionActivity picker = start(VideoSelectionActivity.class, intent);
        assertEquals(12, list(picker).getAdapter().getItemCount());
        // Eleven taps: the last is refused with a toast, leaving ten selected.
        for (int i = 0; i < 11; i++) {
            list(picker).getChildAt(i).performClick();
        }
        assertEquals("最多选择10个视频", toast());
        assertEquals("完成(10)", text(picker, R.id.done));
        click(picker, R.id.done);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        // The result is handed back with no data intent, and the list still grows to ten rows.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(10, list(activity).getAdapter().getItemCount());
    }
}
