package app.valrelin.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import app.valrelin.R;
import app.valrelin.business.give_coupon.GiveCouponActivity;
import app.valrelin.business.give_coupon.group.GiveCouponGroupActivity;
import app.valrelin.new_view.send_coupons.ChooseCardActivity;
import app.valrelin.new_view.send_coupons.SaveShareImgActivity;
import app.valrelin.new_view.send_coupons.SendCouponsActivity;
import app.valrelin.new_view.send_coupons.SendCouponsFromImActivity;
import app.valrelin.sdk.rongyun.CouponsMsg;

import io.rong.imlib.model.Message;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Sending coupons (jobs 38-41): to chosen customers, to a group, a platinum card, in chat. */
public class CouponJobsTest extends CouponScreens {

    /** Job 38: a coupon goes to a customer picked from the list; the coupon has one fewer left. */
    @Test
    public void sendCouponToChosenCustomer() throws Exception {
        GiveCouponActivity give = give(coupons(signIn()), "满200减30");
        tapText(give.getWindow().getDecorView(), "王芳");
        assertEquals("已选择1张", text(give, R.id.coupon_used));

        give.findViewById(R.id.sure).performClick();
        tapText(dialog(), "确定");
        waitFor("sent", () -> "本次发放1张，成功1张".equals(ShadowToast.getTextOfLatestToast()));
        later(1000);
        SendCouponsActivity list = opened(SendCouponsActivity.class);
        waitFor("coupon list", () -> shown(list).toString().contains("剩余张数: 94"));
    }

    /** Job 39: by group, the group's members are all picked and each gets the coupon. */
    @Test
    public void sendCouponToGroup() throws Exception {
        GiveCouponActivity give = give(coupons(signIn()), "满200减30");
        give.findViewById(R.id.group).performClick();
        GiveCouponGroupActivity groups = opened(GiveCouponGroupActivity.class);
        waitFor("groups", () -> shown(groups).contains("护肤爱好者"));
        assertTrue(shown(groups).contains("2位会员"));

        tapText(groups.getWindow().getDecorView(), "护肤爱好者");
        GiveCouponActivity members = opened(GiveCouponActivity.class);
        waitFor("members", () -> shown(members).contains("陈明"));
        assertEquals("已选择2张", text(members, R.id.coupon_used));
        members.findViewById(R.id.sure).performClick();
        tapText(dialog(), "确定");
        waitFor("sent", () -> "本次发放2张，成功2张".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Job 40: the platinum experience card is shared as a picture; the card is then given out. */
    @Test
    public void givePlatinumCard() throws Exception {
        SendCouponsActivity list = coupons(signIn());
        waitFor("card button", () -> list.findViewById(R.id.btn_sendcard).isShown());
        list.findViewById(R.id.btn_sendcard).performClick();
        ChooseCardActivity choose = opened(ChooseCardActivity.class);
        waitFor("card", () -> choose.findViewById(R.id.rl_card).isShown());
        choose.findViewById(R.id.ib_send).performClick();
        SaveShareImgActivity share = opened(SaveShareImgActivity.class);
        waitFor("QR code", () -> ((android.widget.ImageView) share.findViewById(R.id.iv_qrcode)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        share.findViewById(R.id.tv_share).performClick();

        backToChoose(choose);
        waitFor("card given out", () -> !choose.findViewById(R.id.rl_card).isShown());
    }

    /** Job 41: in a chat, the 发券 plugin picks a coupon, sends it to the customer and shows it as a card. */
    @Test
    public void sendCouponInChat() throws Exception {
        Activity chat = chatWith(signIn(), "陈明");
        tapText(chat.getWindow().getDecorView(), "发券");
        SendCouponsFromImActivity pick = opened(SendCouponsFromImActivity.class);
        waitFor("coupons", () -> shown(pick).contains("新客立减10元"));
        android.view.View row = shownText(pick.getWindow().getDecorView(), "新客立减10元");
        while (row.findViewById(R.id.tv_sendCoupons) == null) {
            row = (android.view.View) row.getParent();
        }
        row.findViewById(R.id.tv_sendCoupons).performClick();
        tapText(dialog(), "确定");
        waitFor("sent", pick::isFinishing);

        deliverResult(chat, pick);
        waitFor("coupon card", () -> lastMessage(chat) instanceof CouponsMsg);
        assertTrue(((CouponsMsg) lastMessage(chat)).getCouponsGson().contains("CP002"));
        assertTrue(shown(chat).contains("10"));
    }

    /** The content of the newest message in the chat's list. */
    private static Object lastMessage(Activity chat) {
        ListView list = first(chat.findViewById(R.id.container));
        return list == null || list.getCount() == 0 ? null : ((Message) list.getItemAtPosition(list.getCount() - 1)).getContent();
    }

    private static ListView first(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = first(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void backToChoose(Activity choose) throws InterruptedException {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(choose);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(choose);
        settle(100);
    }
}
