package app.valrelin.invite;

import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

/**
 * The device's contacts (Android's contacts provider, which Robolectric leaves out): the phone
 * rows the user has, each with its name, number and contact id.
 */
class Contacts extends Rows {

    public Contacts() {
        super(Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID);
    }

    static Contacts install() {
        return Robolectric.setupContentProvider(Contacts.class, android.provider.ContactsContract.AUTHORITY);
    }

    /** The user has this contact with this number. */
    Contacts add(String name, String number) {
        rows.add(new Object[]{name, number, rows.size() + 1});
        return this;
    }
}
