package app.valrelin.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import app.valrelin.R;
import app.valrelin.business.give_coupon.GiveCouponActivity;
import app.valrelin.center.Navigator;
import app.valrelin.new_view.send_coupons.SendCouponsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules coupon sending rests on: a choice is needed, no more than the coupons left, the server's refusal shown, the expired tab. */
public class CouponRulesTest extends CouponScreens {

    private void sure(Activity give, String toast) throws InterruptedException {
        give.findViewById(R.id.sure).performClick();
        settle(100);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingChosenOrMoreThanLeft() throws Exception {
        Activity home = signIn();
        // As a coupon task opens it, with the number of coupons still to send.
        Navigator.openGiveCoupon(home, "CP002", 1);
        GiveCouponActivity give = opened(GiveCouponActivity.class);
        waitFor("customers", () -> shown(give).contains("陈明"));
        sure(give, "请选择需要发券的用户");
        tapText(give.getWindow().getDecorView(), "王芳");
        tapText(give.getWindow().getDecorView(), "陈明");
        sure(give, "超出可发送张数");
    }

    /** A coupon the server no longer has: its answer for the one customer is shown. */
    @Test
    public void serverRefusalShown() throws Exception {
        Activity home = signIn();
        Navigator.openGiveCoupon(home, "CP404", 5);
        GiveCouponActivity give = opened(GiveCouponActivity.class);
        waitFor("customers", () -> shown(give).contains("王芳"));
        tapText(give.getWindow().getDecorView(), "王芳");
        give.findViewById(R.id.sure).performClick();
        tapText(dialog(), "确定");
        waitFor("answer", () -> "没有找到这张优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(give.isFinishing());
    }

    @Test
    public void expiredTabHoldsTheEndedCouponsOnly() throws Exception {
        SendCouponsActivity list = coupons(signIn());
        ViewPager pages = list.findViewById(R.id.vp_couponType);
        waitFor("ended coupon", () -> shown(pages.getChildAt(1)).contains("五一满100减15"));
        assertFalse(shown(pages.getChildAt(1)).contains("满200减30"));
    }
}
