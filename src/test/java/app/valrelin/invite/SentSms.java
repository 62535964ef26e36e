package app.valrelin.invite;

import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's sent text messages (Android's SMS provider, which Robolectric leaves out): a
 * message the user sends from the SMS app is added to the sent box, and watchers are told.
 */
class SentSms extends Rows {

    public SentSms() {
        super("address", "body");
    }

    static SentSms install() {
        return Robolectric.setupContentProvider(SentSms.class, "sms");
    }

    /** The user sends this text to this number from the SMS app. */
    void send(String address, String body) {
        rows.add(new String[]{address, body});
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Uri.parse("content://sms/sent"), null);
    }
}
