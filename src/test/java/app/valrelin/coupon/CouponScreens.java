package app.valrelin.coupon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.business.give_coupon.GiveCouponActivity;
import app.valrelin.new_view.send_coupons.SendCouponsActivity;

import java.time.Duration;

import org.robolectric.annotation.Config;

/**
 * Ways into the coupon screens as the program opens them. A tall screen, so that lists show all
 * their rows.
 */
@Config(qualifiers = "h2000dp")
abstract class CouponScreens extends ScreenTest {

    /** Signs in and taps the home's 定向派券 tile; gives the coupon list once it has come. */
    protected SendCouponsActivity coupons(Activity home) throws Exception {
        home.findViewById(R.id.tv_send_coupons).performClick();
        SendCouponsActivity list = opened(SendCouponsActivity.class);
        waitFor("coupons", () -> shown(list).contains("满200减30"));
        return list;
    }

    /** Taps the send button of the coupon row that shows this name, as in 满200减30. */
    protected GiveCouponActivity give(Activity list, String coupon) throws Exception {
        View row = shownText(list.getWindow().getDecorView(), coupon);
        while (row.findViewById(R.id.tv_sendCoupons) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_sendCoupons).performClick();
        GiveCouponActivity give = opened(GiveCouponActivity.class);
        waitFor("customers", () -> shown(give).contains("王芳"));
        return give;
    }

    /** Lets the program's delayed steps (e.g. a page opened a second after a toast) come due. */
    protected void later(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle(100);
    }
}
