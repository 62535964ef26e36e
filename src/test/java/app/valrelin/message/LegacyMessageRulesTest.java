/*
 * Checks the rules of the older message screens, each started directly by intent after signIn.
 * These cover the system messages and clearing them all, the saved reminder start time, and quick
 * replies being sent back, deleted in edit mode and refused when empty. Results are read from the
 * backend data, toasts, dialogs and the finishing activity's result.
 */
package app.valrelin.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import app.valrelin.R;
import app.valrelin.view.message.MessageRemindActivity;
import app.valrelin.view.message.MymessageDetailActivity;
import app.valrelin.view.message.SystemMsgActivity;
import app.valrelin.view.send.FastReplyActivity;
import app.valrelin.view.send.FastReplyAddActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules of the older message screens: deleting and clearing, reading messages, times, replies. */
public class LegacyMessageRulesTest extends ChatScreens {

    @Test
    public void systemMessageOpensAndAllAreCleared() throws Exception {
        signIn();
        Activity messages = start(SystemMsgActivity.class);
        waitFor("messages", () -> shown(messages).contains("系统通知"));
        // a reply to the guide's feedback shows under a fixed title
        assertTrue(shown(messages).contains("您反馈的消息有回复"));

        tapRow(withText(messages, "系统通知"));
        Activity detail = opened(MymessageDetailActivity.class);
        waitFor("detail", () -> shown(detail).contains("端午节门店营业时间调整为10:00-21:00"));

        // tv_rightBtn clears all messages once its dialog's confirmBtn is pressed. Afterwards the
        // list loses 系统通知 and the backend's messages array is empty.
        messages.findViewById(R.id.tv_rightBtn).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.confirmBtn).performClick();
        waitFor("cleared", () -> !shown(messages).contains("系统通知"));
        assertEquals(0, backend.data("messages").getAsJsonArray().size());
    }

    @Test
    public void pickedStartTimeIsSavedWithoutLeadingZero() throws Exception {
        signIn();
        Activity settings = start(MessageRemindActivity.class);
        waitFor("settings", () -> shown(settings).contains("08:00"));

        // The popup picker is set to hour 9 and minute 30. The screen shows 09:30 with padding,
        // while the saved startTime is 9:30 with no leading zero.
        settings.findViewById(R.id.rl_start_time).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) picker.getContentView().findViewById(R.id.id_hours)).setValue(9);
        ((NumberPicker) picker.getContentView().findViewById(R.id.id_minutes)).setValue(30);
        picker.getContentView().findViewById(R.id.ok).performClick();
        assertEquals("09:30", text(settings, R.id.tv_start_time));

        // Settings are saved only on leaving, so the backend is checked after ibt_back.
        settings.findViewById(R.id.ibt_back).performClick();
        waitFor("saved", () -> backend.data("msgTips").getAsJsonObject().get("startTime").getAsString().equals("9:30"));
    }

    @Test
    public void quickReplyGoesBackToTheChat() throws Exception {
        signIn();
        Activity replies = start(FastReplyActivity.class);
        waitFor("replies", () -> shown(replies).contains("好的，我这就帮您查一下。"));

        // Tapping a reply opens a dialog whose field is prefilled with that reply. Pressing
        // btn_cancel finishes the list with result code 4 and the text under replyText.
        tapRow(withText(replies, "好的，我这就帮您查一下。"));
        Dialog send = ShadowDialog.getLatestDialog();
        assertEquals("好的，我这就帮您查一下。", ((EditText) send.findViewById(R.id.confirm_dialog_et)).getText().toString());
        send.findViewById(R.id.btn_cancel).performClick();

        assertTrue(replies.isFinishing());
        assertEquals(4, shadowOf(replies).getResultCode());
        assertEquals("好的，我这就帮您查一下。", shadowOf(replies).getResultIntent().getStringExtra("replyText"));
    }

    @Test
    public void quickReplyIsDeletedInEditMode() throws Exception {
        signIn();
        Activity replies = start(FastReplyActivity.class);
        waitFor("replies", () -> shown(replies).contains("好的，我这就帮您查一下。"));

        // tv_rightBtn enters edit mode, which exposes each row's fast_reply_remove_ibt. A deletion
        // removes the row and toasts 删除成功.
        replies.findViewById(R.id.tv_rightBtn).performClick();
        near(withText(replies, "好的，我这就帮您查一下。"), R.id.fast_reply_remove_ibt).performClick();
        waitFor("deleted", () -> !shown(replies).contains("好的，我这就帮您查一下。"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyQuickReplyIsNotSaved() throws Exception {
        signIn();
        Activity add = start(FastReplyAddActivity.class);

        // Saving with no text toasts 请输入您的回复内容！ and keeps the add screen open, so nothing is
        // returned.
        add.findViewById(R.id.tv_rightBtn).performClick();
        assertEquals("请输入您的回复内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
