package app.valrelin.commission;

import android.app.Activity;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.new_view.commission.MyCommissionActivity;
import app.valrelin.new_view.commission.withdraw.WithDrawNewActivity;

/**
 * How the commission tests reach the commission screens: the newer ones from the home tile
 * 本月佣金, the older ones (whose root nothing in the tree starts) by their intent.
 */
public abstract class CommissionScreens extends ScreenTest {

    /** Home tile 本月佣金 → 我的佣金, filled from the server. */
    protected Activity openCommission() throws Exception {
        Activity home = signIn();
        home.findViewById(R.id.llyt_thisMonthCommission).performClick();
        Activity screen = opened(MyCommissionActivity.class);
        waitFor("commission", () -> text(screen, R.id.tv_total_com).length() > 1);
        return screen;
    }

    /** 我的佣金 → 申请提现, once the withdrawable amount has loaded. */
    protected Activity openWithdraw() throws Exception {
        return openWithdraw(openCommission());
    }

    /** This 我的佣金 → 申请提现, once the withdrawable amount has loaded. */
    protected Activity openWithdraw(Activity commission) throws Exception {
        commission.findViewById(R.id.btn_withdraw).performClick();
        Activity withdraw = opened(WithDrawNewActivity.class);
        waitFor("withdraw info", () -> text(withdraw, R.id.tv_can_withdraw).equals("￥420.00"));
        waitFor("wechat account", () -> text(withdraw, R.id.wxAccount).startsWith("提现微信账号:"));
        return withdraw;
    }

    /** 我的佣金 (older), once the balances have loaded. */
    protected Activity openLegacyCommission() throws Exception {
        signIn();
        Activity commission = start(app.valrelin.view.commission.MyCommissionActivity.class);
        waitFor("commission", () -> text(commission, R.id.can_withdraw_commission).equals("420.00"));
        return commission;
    }
}
