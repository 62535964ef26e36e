package app.valrelin.invite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's sent text messages (Android's SMS provider, which Robolectric leaves out): a
 * message the user sends from the SMS app is added to the sent box, and watchers are told.
 */
class SentSms extends ContentProvider {

    private final List<String[]> sent = new ArrayList<>();

    static SentSms install() {
        return Robolectric.setupContentProvider(SentSms.class, "sms");
    }

    /** The user sends this text to this number from the SMS app. */
    void send(String address, String body) {
        sent.add(new String[]{address, body});
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Uri.parse("content://sms/sent"), null);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"address", "body"});
        for (String[] message : sent) {
            cursor.addRow(message);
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
