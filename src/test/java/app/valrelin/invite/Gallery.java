/*
 * Stands in for the media provider under MediaStore's authority, once install() registers it.
 * insert only names a new cache file and returns a uri whose id is that picture's 1-based place in
 * the list. openFile and the single-picture query map that id back to the same file. A query of
 * the external images uri with a projection lists every picture instead. So a caller inserts
 * first, then writes or looks up the picture by the returned uri.
 */
package app.valrelin.invite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's picture gallery (Android's media provider, which Robolectric leaves out): each
 * inserted picture gets a file, and a query by its uri gives the file's path; a query of the images
 * with columns lists them.
 */
public class Gallery extends ContentProvider {

    /**
     * Index i holds the file for id i+1. Insert only adds a path; the file gets its content
     * through openFile.
     */
    public final List<File> pictures = new ArrayList<>();
    /** The thread the last picture was inserted on. */
    public Thread insertedOn;

    public static Gallery install() {
        return Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Tests compare this thread with the main looper's thread to check the save ran off the
        // main thread.
        insertedOn = Thread.currentThread();
        // Worked example: the second insert names picture2.jpg and returns the given uri with /2
        // appended.
        pictures.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture" + (pictures.size() + 1) + ".jpg"));
        return ContentUris.withAppendedId(uri, pictures.size());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(picture(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Without a projection, or for any other uri, the query falls through to the
        // single-picture path lookup below.
        if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && projection != null) {
            // the pictures listed, all in one folder
            MatrixCursor all = new MatrixCursor(projection);
            for (int i = 0; i < pictures.size(); i++) {
                MatrixCursor.RowBuilder row = all.newRow();
                // RowBuilder.add by column name fills only columns in the projection. Ids run
                // 1..n, matching the ids that insert hands out.
                row.add(MediaStore.Images.Media._ID, i + 1).add(MediaStore.Images.Media.DATA, pictures.get(i).getPath())
                        .add(MediaStore.Images.Media.BUCKET_ID, 1).add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            }
            return all;
        }
        // Returns one DATA column; the cursor stays empty when the uri's last segment is not all
        // digits.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        File picture = picture(uri);
        if (picture != null) {
            cursor.addRow(new Object[]{picture.getPath()});
        }
        return cursor;
    }

    private File picture(Uri uri) {
        String id = uri.getLastPathSegment();
        // For example, a uri ending in /3 gives pictures.get(2).
        return id != null && id.matches("\\d+") ? pictures.get(Integer.parseInt(id) - 1) : null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Reports one row updated and changes nothing; delete below reports none.
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
