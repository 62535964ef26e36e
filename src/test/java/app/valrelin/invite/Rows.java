/*
 * Serves a fixed, in-memory table as a content provider. Subclasses supply the column names and
 * add rows to rows. Every query returns all rows in the order they were added, whatever the uri,
 * projection, selection or sort order. Writes through the provider change nothing.
 */
package app.valrelin.invite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** A provider of the device that Robolectric leaves out: the rows it holds, under its columns. */
abstract class Rows extends ContentProvider {

    private final String[] columns;
    /**
     * Each row must hold one value per column, in column order; MatrixCursor.addRow rejects a row
     * of another length.
     */
    final List<Object[]> rows = new ArrayList<>();

    Rows(String... columns) {
        this.columns = columns;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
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
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
