package app.valrelin.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.message.BuildNewNotifitionActivity;
import app.valrelin.view.message.CustomRemindActivity;
import app.valrelin.view.message.MessageRemindActivity;
import app.valrelin.view.send.FastReplyActivity;
import app.valrelin.view.send.FastReplyAddActivity;
import app.valrelin.view.send.VouhersChooseActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Reminder settings, quick replies. Nothing in the tree opens these screens any more, so
 * they start by the intent their code expects. Customer notifications stop as their screen
 * opens (its title button's colour is a blank literal).
 */
public class LegacyMessageJobsTest extends ChatScreens {

    @Test
    public void reminderSettingsAreSavedOnLeaving() throws Exception {
        signIn();
        Activity settings = start(MessageRemindActivity.class);
        waitFor("settings", () -> shown(settings).contains("消息提醒设置"));
        // the time rows stand below the switches, under no cover
        assertTrue(settings.findViewById(R.id.rl_end_time).getHeight() > 0);
        // the time picker drops below the 提醒时间段 row (no made-up 信息时间 line)
        assertTrue(withText(settings, "提醒时间段").getParent() == settings.findViewById(R.id.rl_message_time));
        // each switch has its name on its left, on its row
        int[] switches = {R.id.iv_new_member_massage, R.id.iv_upgrade_massage, R.id.iv_birthday_massage, R.id.iv_new_order_massage, R.id.iv_massage};
        String[] names = {"新会员提醒", "会员升级提醒", "会员生日提醒", "新订单提醒", "提醒时间段"};
        for (int i = 0; i < switches.length; i++) {
            View toggle = settings.findViewById(switches[i]);
            TextView name = withText(settings, names[i]);
            int[] s = new int[2], n = new int[2];
            toggle.getLocationInWindow(s);
            name.getLocationInWindow(n);
            assertTrue(names[i], name.getWidth() > 0 && n[0] + name.getWidth() <= s[0]
                    && n[1] < s[1] + toggle.getHeight() && s[1] < n[1] + name.getHeight());
        }

        settings.findViewById(R.id.iv_new_member_massage).performClick();
        settings.findViewById(R.id.ibt_back).performClick();
        waitFor("saved", () -> backend.data("msgTips").getAsJsonObject().get("freshMember").getAsInt() == 0);
        JsonObject saved = backend.data("msgTips").getAsJsonObject();
        assertEquals(1, saved.get("freshOrder").getAsInt());

        // 自定义提醒 → 新建通知, whose first row is the title's
        settings.findViewById(R.id.rl_my_modification_toast).performClick();
        tapText(opened(CustomRemindActivity.class).getWindow().getDecorView(), "新建通知");
        withText(opened(BuildNewNotifitionActivity.class), "标题");
    }

    @Test
    public void addQuickReply() throws Exception {
        signIn();
        Activity replies = start(FastReplyActivity.class);
        waitFor("replies", () -> shown(replies).contains("好的，我这就帮您查一下。"));
        // a reply spans its row, not just its delete button's width
        assertTrue(withText(replies, "好的，我这就帮您查一下。").getWidth() > replies.getWindow().getDecorView().getWidth() / 2);

        tapText(replies.getWindow().getDecorView(), "添加");
        Activity add = opened(FastReplyAddActivity.class);
        ((EditText) add.findViewById(R.id.add_reply_et)).setText("新品已到店，欢迎来试");
        add.findViewById(R.id.tv_rightBtn).performClick();
        waitFor("saved", add::isFinishing);
        deliverResult(replies, add);

        waitFor("new reply listed", () -> shown(replies).contains("新品已到店，欢迎来试"));
        assertTrue(String.valueOf(listReach(replies)), listReach(replies) > 0.8f);
    }

    /** The vouchers to give in a chat: 赠送, in white with a white frame, stands on its coloured card. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void vouchersToGive() throws Exception {
        signInLegacy();
        Activity vouchers = start(VouhersChooseActivity.class);
        waitFor("vouchers", () -> shown(vouchers).contains("赠送"));
        TextView give = withText(vouchers, "赠送");
        assertTrue(give.getHeight() > 0 && give.getParent() == near(give, R.id.item_vouchers_list_rl));
        assertTrue(String.valueOf(contrast(give)), contrast(give) >= 3);
    }

    /** A next page of vouchers that failed comes on the next scroll, not the page after it. */
    @Test
    public void vouchersPageThatFailedLoadsOnTheNextScroll() throws Exception {
        JsonArray coupons = backend.data("coupons").getAsJsonArray();
        for (int i = 0; i < 23; i++) { // 25 to give, 20 a page
            JsonObject coupon = coupons.get(0).getAsJsonObject().deepCopy();
            coupon.addProperty("couponNo", "CP1" + i);
            coupons.add(coupon);
        }
        signInLegacy();
        VouhersChooseActivity vouchers = start(VouhersChooseActivity.class);
        waitFor("first page", () -> vouchers.getDataCount() == 20);
        backend.fail("ShopSupport.GetGuiderCouponList", "1", "系统繁忙");
        vouchers.onLastItemVisible();
        settle(500);
        ((java.util.Map<?, ?>) ReflectionHelpers.getField(backend, "failures")).clear();
        vouchers.onLastItemVisible();
        waitFor("second page", () -> vouchers.getDataCount() == 25);
    }
}
