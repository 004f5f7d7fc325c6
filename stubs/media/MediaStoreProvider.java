// Stand-in for the device's media index (MediaStore): lists the public Movies folder.
package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Video.Media;
import java.io.File;
import java.util.Arrays;

public class MediaStoreProvider extends ContentProvider {
    @Override public boolean onCreate() { return true; }

    // Callers pass only "bucket_display_name IS NOT NULL" (every row) and "date_added DESC".
    @Override
    public Cursor query(Uri uri, String[] cols, String where, String[] args, String sort) {
        MatrixCursor c = new MatrixCursor(cols);
        File[] all = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
                .listFiles();
        if (!uri.equals(Media.EXTERNAL_CONTENT_URI) || all == null) return c;
        File[] files = Arrays.stream(all).filter(File::isFile).toArray(File[]::new);
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (int i = 0; i < files.length; i++) {
            Object[] row = new Object[cols.length];
            for (int j = 0; j < row.length; j++) row[j] = value(cols[j], i + 1, files[i]);
            c.addRow(row);
        }
        return c;
    }

    private static Object value(String col, long id, File f) {
        String n = f.getName();
        int dot = n.lastIndexOf('.');
        File dir = f.getParentFile();
        switch (col) {
            case Media._ID: return id;
            case Media.TITLE: return dot > 0 ? n.substring(0, dot) : n;
            case Media.DATA: return f.getAbsolutePath();
            case Media.SIZE: return f.length();
            // Always 0, whereas MediaStore reports the video length in milliseconds.
            case Media.DURATION: return 0L;
            case Media.DATE_ADDED: return f.lastModified() / 1000;
            case Media.DATE_TAKEN: return f.lastModified();
            case Media.BUCKET_ID: return String.valueOf(dir.getAbsolutePath().hashCode());
            case Media.BUCKET_DISPLAY_NAME: return dir.getName();
            default: return null;
        }
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String sel, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String sel, String[] args) { return 0; }
}
