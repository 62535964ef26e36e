package app.valrelin.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import app.valrelin.R;
import app.valrelin.business.give_coupon.GiveCouponActivity;
import app.valrelin.business.give_coupon.group.GiveCouponGroupActivity;
import app.valrelin.new_view.send_coupons.ChooseCardActivity;
import app.valrelin.new_view.send_coupons.SaveShareImgActivity;
import app.valrelin.new_view.send_coupons.SendCouponsActivity;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Sending coupons: to chosen customers, to a group, a platinum card (in chat: ChatJobsTest). */
public class CouponJobsTest extends CouponScreens {

    /** A coupon goes to a customer picked from the list; the coupon has one fewer left. */
    @Test
    public void sendCouponToChosenCustomer() throws Exception {
        GiveCouponActivity give = give(coupons(signIn()), "满200减30");
        tapText(give.getWindow().getDecorView(), "王芳");
        assertEquals("已选择1张", text(give, R.id.coupon_used));

        give.findViewById(R.id.sure).performClick();
        settle(100);
        // the confirmation has a width of its own, not that of its widest word
        View confirm = withText(dialog(), "提示").getRootView();
        assertTrue(confirm.getWidth() + " px", confirm.getWidth() > give.getWindow().getDecorView().getWidth() / 2);
        // 取消, then another customer instead: 确定 sends to the new choice only
        tapText(dialog(), "取消");
        tapText(give.getWindow().getDecorView(), "王芳");
        tapText(give.getWindow().getDecorView(), "陈明");
        assertEquals("已选择1张", text(give, R.id.coupon_used));
        give.findViewById(R.id.sure).performClick();
        settle(100);
        JsonArray held = (JsonArray) backend.data("customerCoupons");
        int before = held.size();
        tapText(dialog(), "确定");
        waitFor("sent", () -> "本次发放1张，成功1张".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, held.size());
        assertEquals("1002", held.get(before).getAsJsonObject().get("customerId").getAsString());
        later(1000);
        SendCouponsActivity list = opened(SendCouponsActivity.class);
        waitFor("coupon list", () -> shown(list).toString().contains("剩余张数: 94"));
    }

    /** By group, the group's members are all picked and each gets the coupon. */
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

    /** By group, 全选 cleared and one member picked again: one is counted, and 全选 stays clear. */
    @Test
    public void groupCountsOnlyThePickedMemberAfterClearingAll() throws Exception {
        GiveCouponActivity give = give(coupons(signIn()), "满200减30");
        give.findViewById(R.id.group).performClick();
        GiveCouponGroupActivity groups = opened(GiveCouponGroupActivity.class);
        waitFor("groups", () -> shown(groups).contains("护肤爱好者"));
        tapText(groups.getWindow().getDecorView(), "护肤爱好者");
        GiveCouponActivity members = opened(GiveCouponActivity.class);
        waitFor("members", () -> shown(members).contains("陈明"));
        CheckBox all = members.findViewById(R.id.selectAllBox);
        all.performClick();
        settle(100);
        tapText(members.getWindow().getDecorView(), "陈明");
        assertEquals("已选择1张", text(members, R.id.coupon_used));
        assertFalse(all.isChecked());
    }

    /** The platinum experience card is shared as a picture; the card is then given out. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void givePlatinumCard() throws Exception {
        SendCouponsActivity list = coupons(signIn());
        // the selected tab's white title reads on its tab
        assertTrue(contrast(withText(list, "现有卡券")) >= 3);
        waitFor("card button", () -> list.findViewById(R.id.btn_sendcard).isShown());
        list.findViewById(R.id.btn_sendcard).performClick();
        ChooseCardActivity choose = opened(ChooseCardActivity.class);
        waitFor("card", () -> choose.findViewById(R.id.rl_card).isShown());
        choose.findViewById(R.id.ib_send).performClick();
        SaveShareImgActivity share = opened(SaveShareImgActivity.class);
        waitFor("QR code", () -> ((android.widget.ImageView) share.findViewById(R.id.iv_qrcode)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        share.findViewById(R.id.tv_share).performClick();

        backTo(choose);
        waitFor("card given out", () -> !choose.findViewById(R.id.rl_card).isShown());
    }
}
