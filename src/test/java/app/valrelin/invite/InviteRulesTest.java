/*
 * Drives the invitation screens of a signed-in app under Robolectric. The platinum card leads to
 * its records. The SMS screen enables its send button only for the right kind of number. The
 * contact picker lists names from the device's contacts. Each test signs in before opening the
 * screen it checks, and lists that fill in after a screen opens are awaited.
 */
package app.valrelin.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.new_view.invite_vip.InviteVipActivity;
import app.valrelin.new_view.invite_vip.InviteWhiteRecordsActivity;
import app.valrelin.view.customerDevelop.ContactAddActivity;
import app.valrelin.view.customerDevelop.MessageAddActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The platinum invitation's records entry, and the SMS invitation's number check. */
public class InviteRulesTest extends ScreenTest {

    @Test
    public void platinumInvitationRecords() throws Exception {
        Activity home = signIn();
        home.findViewById(R.id.tv_invite_white_vip).performClick();
        InviteVipActivity card = opened(InviteVipActivity.class);
        assertEquals("邀请白金", text(card, R.id.tv_titleName));
        tapText(card.getWindow().getDecorView(), "邀请记录");
        InviteWhiteRecordsActivity records = opened(InviteWhiteRecordsActivity.class);
        // The records arrive after the screen opens, so the invitee's name is awaited before the
        // total is read.
        waitFor("records", () -> shown(records).contains("王芳"));
        assertTrue(shown(records).contains("共邀请成功1次"));
    }

    @Test
    public void smsNeedsAMobileNumber() throws Exception {
        signIn();
        Activity sms = start(new Intent(RuntimeEnvironment.getApplication(), MessageAddActivity.class));
        EditText phone = sms.findViewById(R.id.edit_phone);
        // Both numbers have eleven digits and differ only in the first digit: one starting with 2
        // leaves the button disabled, and one starting with 1 enables it. The state is read
        // straight after each setText.
        phone.setText("23900009999");
        assertFalse(sms.findViewById(R.id.btn_send_msg).isEnabled());
        phone.setText("13900009999");
        assertTrue(sms.findViewById(R.id.btn_send_msg).isEnabled());
    }

    /** A contact whose name starts with full-width punctuation is listed with the others. */
    @Test
    public void contactNamedWithPunctuationFirstIsListed() throws Exception {
        // The permission is granted before the contacts screen starts, so that screen may read the
        // device's contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The first name opens with the full-width bracket 「 and the second is plain; the test
        // passes only if both show.
        Contacts.install().add("「小明」", "13900005555").add("李雷", "13900006666");
        signIn();
        Activity contacts = start(ContactAddActivity.class);
        waitFor("listed", () -> shown(contacts).contains("「小明」") && shown(contacts).contains("李雷"));
    }
}
