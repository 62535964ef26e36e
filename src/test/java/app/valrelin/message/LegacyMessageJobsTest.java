package app.valrelin.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import app.valrelin.R;
import app.valrelin.view.message.CustomerNotificationsActivity;
import app.valrelin.view.message.MessageRemindActivity;
import app.valrelin.view.order.OrdersActivity;
import app.valrelin.view.send.FastReplyActivity;
import app.valrelin.view.send.FastReplyAddActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * Jobs 76-78: customer notifications, reminder settings, quick replies. Nothing in the tree opens
 * these screens any more, so they start by the intent their code expects.
 */
public class LegacyMessageJobsTest extends ChatScreens {

    @Test
    public void customerNotifications() throws Exception {
        signIn();
        Activity notifications = start(CustomerNotificationsActivity.class);
        waitFor("reminders", () -> shown(notifications).contains("会员下单提醒"));
        assertTrue(shown(notifications).contains("王芳下单了保湿精华液"));

        tapRow(withText(notifications, "王芳"));
        Intent orders = nextStarted();
        assertEquals(OrdersActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("EXTRA_ORDER_TAB_ID", 0));
    }

    @Test
    public void reminderSettingsAreSavedOnLeaving() throws Exception {
        signIn();
        Activity settings = start(MessageRemindActivity.class);
        waitFor("settings", () -> shown(settings).contains("消息提醒设置"));

        settings.findViewById(R.id.iv_new_member_massage).performClick();
        settings.findViewById(R.id.ibt_back).performClick();
        waitFor("saved", () -> backend.data("msgTips").getAsJsonObject().get("freshMember").getAsInt() == 0);
        JsonObject saved = backend.data("msgTips").getAsJsonObject();
        assertEquals(1, saved.get("freshOrder").getAsInt());
    }

    @Test
    public void addQuickReply() throws Exception {
        signIn();
        Activity replies = start(FastReplyActivity.class);
        waitFor("replies", () -> shown(replies).contains("好的，我这就帮您查一下。"));

        replies.findViewById(R.id.fast_reply_add_ll).performClick();
        Activity add = opened(FastReplyAddActivity.class);
        ((EditText) add.findViewById(R.id.add_reply_et)).setText("新品已到店，欢迎来试");
        add.findViewById(R.id.tv_rightBtn).performClick();
        waitFor("saved", add::isFinishing);
        deliverResult(replies, add);

        waitFor("new reply listed", () -> shown(replies).contains("新品已到店，欢迎来试"));
    }
}
