package app.valrelin.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.view.View;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.new_view.invite_vip.InviteVipActivity;
import app.valrelin.view.customerDevelop.ContactAddActivity;
import app.valrelin.view.customerDevelop.CustomerInvitationActivity;
import app.valrelin.view.customerDevelop.DownShareActivity;
import app.valrelin.view.customerDevelop.MessageAddActivity;
import app.valrelin.view.customerDevelop.SMSendListActivity;

import com.sylarix.androidframe.prefs.Prefs;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Inviting customers: the invitation card, the invitation hub, the SMS invitation. */
public class InviteJobsTest extends ScreenTest {

    @Before
    public void allowStorage() {
        // The user allows the app to store pictures and read SMS and contacts when Android asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS);
    }

    /** The member invitation card, once its QR code has come, is saved to the gallery, and its share choices read on their sheet. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveInvitationCard() throws Exception {
        Gallery gallery = Gallery.install();
        Activity home = signIn();
        home.findViewById(R.id.tv_invite_vip).performClick();
        InviteVipActivity card = opened(InviteVipActivity.class);
        assertEquals("邀请会员", text(card, R.id.tv_titleName));
        ImageView qr = card.findViewById(R.id.iv_qrCode);
        waitFor("QR code", () -> qr.getDrawable() != null && shadowOf(qr.getDrawable()).getCreatedFromResId() != R.drawable.placeholder_image);

        card.findViewById(R.id.tv_save).performClick();
        waitFor("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(gallery.pictures.get(0).length() > 0);
        // the picture is written away from the main thread, which keeps drawing the screen meanwhile
        assertNotSame(Looper.getMainLooper().getThread(), gallery.insertedOn);
        assertTrue(card.findViewById(R.id.tv_save).isShown());

        settle(1000); // one tap a second (FastClickChecker)
        card.findViewById(R.id.tv_shareH5).performClick();
        waitFor("share sheet", () -> shown(dialog()).contains("朋友圈"));
        for (String choice : Arrays.asList("朋友圈", "微信好友")) {
            assertTrue(choice + " " + contrast(withText(dialog(), choice)), contrast(withText(dialog(), choice)) >= 3);
        }
    }

    /** From 我的顾客, the hub's platinum tab shows its QR code, and the code card, showing it too, is saved. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void invitationHubSavesQrCode() throws Exception {
        Activity home = signIn();
        home.findViewById(R.id.tab_brand).performClick();
        settle(100);
        home.findViewById(R.id.iv_share).performClick();
        DownShareActivity hub = opened(DownShareActivity.class);
        tapText(hub.getWindow().getDecorView(), "邀请白金");
        android.support.v4.view.ViewPager pager = hub.findViewById(R.id.vp_invitation_detail);
        android.view.View page = pager.getChildAt(pager.getCurrentItem());
        ImageView qr = page.findViewById(R.id.iv_2d_code);
        waitFor("QR code", () -> shadowOf(qr.getDrawable()).getCreatedFromResId() != R.drawable.placeholder_image);

        page.findViewById(R.id.ll_2d_code).performClick();
        settle(100);
        // the code card shows the page's QR code, not its placeholder
        ImageView cardQr = dialog().findViewById(R.id.iv_2d_code);
        assertTrue(shadowOf(cardQr.getDrawable()).getCreatedFromResId() != R.drawable.placeholder_image);
        // the code card is as wide as its code: the nickname on one line
        assertEquals(1, withText(dialog(), "李导购").getLineCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_down_pic_focus).performClick();
        waitFor("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        assertTrue(new File(scan.getData().getPath()).length() > 0);

        // the share panel: 分享到 and the platforms lie on its top background
        page.findViewById(R.id.ll_share).performClick();
        settle(100);
        View top = dialog().findViewById(R.id.ll_top_bg);
        assertTrue(shown(top).containsAll(Arrays.asList("分享到", "微信", "朋友圈")));
        assertTrue(top.getHeight() > dialog().findViewById(R.id.ll_item_container).getHeight());
        // each platform's name shows whole, on one line (native graphics measure its text)
        for (String name : Arrays.asList("朋友圈", "QQ空间", "新浪微博", "复制链接")) {
            assertEquals(name, 1, withText(top, name).getLayout().getLineCount());
        }
    }

    /**
     * A customer's mobile number is refused; a new one gets the invitation SMS, and once the
     * SMS app has sent it, the number shows in 发送记录. From the contacts, a customer's number is
     * 已注册 and can't be ticked; a ticked contact and a number typed in are listed for the SMS, and
     * the send bar with its button shows only while numbers are listed.
     */
    @Test
    public void smsInvitation() throws Exception {
        SentSms sentBox = SentSms.install();
        signIn();
        MessageAddActivity sms = (MessageAddActivity) start(new Intent(RuntimeEnvironment.getApplication(), MessageAddActivity.class));
        EditText phone = sms.findViewById(R.id.edit_phone);
        phone.setText("13900001002");
        sms.findViewById(R.id.btn_send_msg).performClick();
        waitFor("refused", () -> "该手机号码已注册！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(sms).getNextStartedActivity());

        phone.setText("13900009999");
        sms.findViewById(R.id.btn_send_msg).performClick();
        Intent[] composer = new Intent[1];
        waitFor("SMS composer", () -> (composer[0] = shadowOf(sms).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SENDTO, composer[0].getAction());
        assertEquals("smsto:13900009999", composer[0].getDataString());
        assertTrue(composer[0].getStringExtra("sms_body").contains("给您推荐我们品牌的手机应用"));

        sentBox.send("13900009999", composer[0].getStringExtra("sms_body"));
        waitFor("sent", () -> ShadowDialog.getLatestDialog() != null && shownText(dialog(), "短信发送成功!") != null);
        ShadowDialog.getLatestDialog().dismiss();
        sms.findViewById(R.id.tv_add).performClick();
        Activity records = opened(SMSendListActivity.class);
        waitFor("records", () -> shown(records).contains("13900009999"));
        assertTrue(shown(records).containsAll(Arrays.asList("13900001004", "已注册", "再次发送")));

        Contacts.install().add("陈明", "13900001002").add("李雷", "13900005555");
        sms.findViewById(R.id.layout_toContact).performClick();
        ContactAddActivity contacts = opened(ContactAddActivity.class);
        waitFor("registered", () -> shown(contacts).contains("已注册"));
        assertFalse(near(withText(contacts, "13900001002"), R.id.cb_check).isEnabled());
        tapText(contacts.getWindow().getDecorView(), "13900001002");
        tapText(contacts.getWindow().getDecorView(), "李雷");
        assertEquals("已选择1人", text(contacts, R.id.tv_title));
        contacts.findViewById(R.id.tv_rightBtn).performClick();
        deliverResult(sms, contacts);
        CustomerInvitationActivity invitation = opened(CustomerInvitationActivity.class);
        waitFor("contact listed", () -> shown(invitation).contains("13900005555（李雷）"));
        View send = invitation.findViewById(R.id.tv_send_msg);
        assertTrue(send.isShown());
        near(withText(invitation, "13900005555（李雷）"), R.id.iv_mobile_del).performClick();
        assertFalse(send.isShown());

        assertTrue(shown(invitation).containsAll(Arrays.asList("添加联系人", "添加手机号码")));
        invitation.findViewById(R.id.tv_invitation_tel).performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_tel)).setText("13900006666");
        add.findViewById(R.id.btn_ok).performClick();
        waitFor("number listed", () -> shown(invitation).contains("13900006666"));
        assertFalse(add.isShowing());
        assertTrue(send.isShown());
    }

    /** Numbers the server did not record at the last start stay stored once, not once more per start. */
    @Test
    public void unrecordedNumbersStayStoredOnce() throws Exception {
        signIn();
        Prefs.putString(RuntimeEnvironment.getApplication(), "EXTRA_SEND_SUCCEED_MOBILES", "13900007777");
        backend.fail("ShopSupport.SubmitMobilesToRegister", "001", "服务异常");
        start(CustomerInvitationActivity.class);
        settle(1500);
        assertEquals("13900007777", Prefs.getString(RuntimeEnvironment.getApplication(), "EXTRA_SEND_SUCCEED_MOBILES"));
    }
}
