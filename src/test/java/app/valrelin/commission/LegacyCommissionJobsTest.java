package app.valrelin.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import app.valrelin.R;
import app.valrelin.view.commission.BindBankCardActivity;
import app.valrelin.view.commission.MyBindBankActivity;
import app.valrelin.view.commission.MyCommissionDetailActivity;
import app.valrelin.view.commission.OrderCommissioNewRecordActivity;
import app.valrelin.view.commission.WithdrawDepositLogActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 69-70: the older commission screens (nothing in the tree starts their root, so it opens by
 * its intent), the withdrawal to the bound card, and binding a card.
 */
public class LegacyCommissionJobsTest extends CommissionScreens {

    @Test
    public void withdrawToTheBoundCard() throws Exception {
        Activity commission = openLegacyCommission();
        assertEquals("1000.00", text(commission, R.id.total_commission));
        Activity withdrawals = openWithdrawals(commission);
        withdrawals.findViewById(R.id.btn_to_bank).performClick();
        type(withdrawals, R.id.cash_money_et, "150");
        assertTrue(withdrawals.findViewById(R.id.withdrawals_btn).isEnabled());
        withdrawals.findViewById(R.id.withdrawals_btn).performClick();
        waitFor("withdraw dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.dialog_withdraw_submit_btn).performClick();
        assertTrue(withdrawals.isFinishing());
        commission.findViewById(R.id.total_withdraw_ll).performClick();
        Activity log = opened(WithdrawDepositLogActivity.class);
        waitFor("withdrawal in the log", () -> shown(log).contains("提现 ¥150"));
        assertTrue(shown(log).contains("提现账户：中国工商银行 尾号0123 李导购"));
        assertTrue(shown(log).contains("微信：李导购"));
    }

    @Test
    public void bindABankCard() throws Exception {
        Activity withdrawals = openWithdrawals(openLegacyCommission());
        withdrawals.findViewById(R.id.bankcard_info_tv).performClick();
        Activity myCard = opened(MyBindBankActivity.class);
        waitFor("card", () -> text(myCard, R.id.bank_no_tv).equals("**** **** **** **** 123"));
        myCard.findViewById(R.id.change_bank_card_btn).performClick();
        Activity bind = opened(BindBankCardActivity.class);
        settle(500);
        bind.findViewById(R.id.check_bank_rl).performClick();
        Dialog banks = ShadowDialog.getLatestDialog();
        ((com.sylarix.businessframe.Component.wheelview.WheelView) banks.findViewById(R.id.bank_wlv)).setCurrentItem(2);
        banks.findViewById(R.id.dialog_confirm_select_tv).performClick();
        assertEquals("招商银行", text(bind, R.id.bank_name_tv));
        bind.findViewById(R.id.bank_card_address_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bank_address_btn).performClick();
        waitFor("branches", () -> ShadowDialog.getLatestDialog().findViewById(R.id.bank_wlv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_select_tv).performClick();
        assertEquals("招商银行杭州分行营业部", text(bind, R.id.bank_card_address_tv));
        ((EditText) bind.findViewById(R.id.bank_card_no_et)).setText("6214830000000001");
        ((EditText) bind.findViewById(R.id.bank_card_username_et)).setText("李导购");
        bind.findViewById(R.id.tv_rightBtn).performClick();
        waitFor("bound", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bind_success_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bind_success_btn).performClick();
        assertTrue(bind.isFinishing());
        backTo(myCard);
        waitFor("new card", () -> text(myCard, R.id.bank_no_tv).equals("**** **** **** 0001"));
    }

    /** 明细记录: the promotion commissions of the month, and one record's detail. */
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
    }
}
