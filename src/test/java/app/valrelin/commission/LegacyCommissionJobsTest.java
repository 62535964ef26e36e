package app.valrelin.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.valrelin.R;
import app.valrelin.view.commission.MyCommissionDetailActivity;
import app.valrelin.view.commission.OrderCommissioNewRecordActivity;
import app.valrelin.view.commission.WithdrawDepositLogActivity;
import app.valrelin.view.commission.WithdrawNewActivity;
import app.valrelin.view.commission.WithdrawalsActivity;
import app.valrelin.view.commission.fragment.ServiceCommissionFragment;

import org.junit.Test;

/**
 * Job 69: the older commission screens (nothing in the tree starts their root, so it opens by
 * its intent), the way to a withdrawal, and the records.
 */
public class LegacyCommissionJobsTest extends CommissionScreens {

    /** 提现 opens the withdrawal screen, where the job stops (its tab colours are blank literals). */
    @Test
    public void withdrawFromTheCommission() throws Exception {
        Activity commission = openLegacyCommission();
        assertEquals("1000.00", text(commission, R.id.total_commission));
        commission.findViewById(R.id.withdraw_btn).performClick();
        started(WithdrawalsActivity.class);
    }

    /**
     * The withdrawal to the card (opened by its intent, as 我的佣金 does for the card): its limits and
     * the bound card, and the record in 提现记录 names that card.
     */
    @Test
    public void withdrawToTheBoundCard() throws Exception {
        Activity commission = openLegacyCommission();
        Activity withdraw = start(new Intent(commission, WithdrawNewActivity.class).putExtra("method", 2));
        waitFor("limits", () -> text(withdraw, R.id.money_prompt_tv).equals("可提现金额420.00,全部提现（单笔上限300.00元）"));
        assertEquals("中国工商银行（李导购）", text(withdraw, R.id.user_nick_tv) + text(withdraw, R.id.user_name_tv));
        type(withdraw, R.id.cash_money_et, "150");
        withdraw.findViewById(R.id.submit_btn).performClick();
        waitFor("submitted", () -> shown(dialog()).contains("提现申请已提交"));
        dialog().findViewById(R.id.confirm_tv).performClick();
        assertTrue(withdraw.isFinishing());
        commission.findViewById(R.id.total_withdraw_ll).performClick();
        Activity log = opened(WithdrawDepositLogActivity.class);
        waitFor("withdrawal in the log", () -> shown(log).contains("提现 ¥150"));
        assertTrue(shown(log).contains("提现账户：中国工商银行 尾号0123 李导购"));
    }

    /** 明细记录: the promotion commissions of the month, one record's detail, and the service tab without them. */
    @Test
    public void commissionRecordsAndDetail() throws Exception {
        openLegacyCommission().findViewById(R.id.tv_add).performClick();
        Activity records = opened(OrderCommissioNewRecordActivity.class);
        waitFor("records", () -> shown(records).contains("佣金：¥13.40"));
        tapText(records.getWindow().getDecorView(), "保湿精华液");
        Activity detail = opened(MyCommissionDetailActivity.class);
        waitFor("detail", () -> text(detail, R.id.tv_comission).equals("佣金：¥13.40"));
        assertEquals("佣金详情", text(detail, R.id.tv_title));
        assertEquals("王芳", text(detail, R.id.tv_customer_name));
        tapText(records.getWindow().getDecorView(), "服务佣金");
        View service = ((FragmentActivity) records).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ServiceCommissionFragment).findFirst().get().getView();
        waitFor("service tab", () -> shown(service).toString().contains("月份无服务佣金记录"));
        assertFalse(shown(service).contains("保湿精华液"));
    }
}
