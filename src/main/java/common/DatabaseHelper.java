/*
 * SQLite store in videos.db for playlists, added videos and playback history. The helper creates
 * the three tables on first open and deletes rows of Videos or PlaybackRecords by id with one
 * parameterized statement. It also lists the history newest first and inserts LocalVideo records
 * into a playlist.
 */
package common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.Collections;

import models.LocalVideo;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Version 1; raising it sends existing databases to onUpgrade instead of onCreate.
        super(context, "videos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Playlist (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        db.execSQL("CREATE TABLE Videos (id INTEGER PRIMARY KEY AUTOINCREMENT, playlistId INTEGER, path TEXT,"
                + " title TEXT, duration INTEGER, createdAt INTEGER)");
        db.execSQL("CREATE TABLE PlaybackRecords (id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, title TEXT,"
                + " duration INTEGER, playedAt INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int deleteVideos(Integer[] ids) {
        return deleteByIds("Videos", ids);
    }

    public int deletePlaybackRecords(Integer[] ids) {
        return deleteByIds("PlaybackRecords", ids);
    }

    private int deleteByIds(String table, Integer[] ids) {
        // Each id is bound as a string argument with one placeholder per id, so ids {3, 7} give id
        // IN (?,?) with args "3" and "7". Returns the number of rows deleted.
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            args[i] = String.valueOf(ids[i]);
        }
        String marks = TextUtils.join(",", Collections.nCopies(ids.length, "?"));
        return getWritableDatabase().delete(table, "id IN (" + marks + ")", args);
    }

    /** Newest playedAt first; a null limit returns every row. */
    public Cursor queryPlaybackRecords(String limit) {
        return getReadableDatabase().query("PlaybackRecords", null, null, null, null, null, "playedAt DESC", limit);
    }

    /**
     * title takes the video's name, and duration and createdAt are copied as they are; the id and
     * size of LocalVideo are not stored.
     */
    public void addVideo(int playlistId, LocalVideo video) {
        ContentValues values = new ContentValues();
        values.put("playlistId", playlistId);
        values.put("path", video.path);
        values.put("title", video.name);
        values.put("duration", video.duration);
        values.put("createdAt", video.createdAt);
        getWritableDatabase().insert("Videos", null, values);
    }
}
