/*
 * A content provider that answers every query from the shared static photos list. It returns one
 * row per entry, in list order, and fills each requested column from the entry's path or folder
 * name. The uri, selection, arguments and sort order are ignored, and the write methods change
 * nothing.
 */
package krk.crosswall.photo.pick;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the media store: answers every query with the rows in {@link #photos}, each a
 * path and its folder, in the columns asked for.
 */
public class FakeMediaProvider extends ContentProvider {
    /**
     * Static and shared across tests, so each test clears it before registering the provider.
     * Index 0 of an entry is the path and index 1 the folder.
     */
    public static final List<String[]> photos = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] photo : photos) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Any requested column other than these two is left null.
                row[i] = "_data".equals(projection[i]) ? photo[0]
                        : "bucket_display_name".equals(projection[i]) ? photo[1] : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
