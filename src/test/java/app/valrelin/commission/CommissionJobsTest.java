/*
 * Tests the commission screens and the withdrawal flow, using the CommissionScreens helpers
 * openCommission, openWithdraw and deliverResult. The figures come from the backend's seeded data;
 * tests add to backend.data("withdrawals") and check that the screen's totals follow. A withdrawal
 * goes from the amount screen to an account form. deliverResult hands the form's result back to
 * the amount screen, which opens the result screen and closes. The stored record is then read to
 * check the amount kept.
 */
package app.valrelin.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.event.RefreshEvent3;
import app.valrelin.new_view.commission.commission_detail.CommissionDetailNewActivity;
import app.valrelin.new_view.commission.withdraw.BindBankCardActivity;
import app.valrelin.new_view.commission.withdraw.BindWxActivity;
import app.valrelin.new_view.commission.withdraw.WithDrawResultNewActivity;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * My commission from the home tile 本月佣金, its details, a withdrawal and the account
 * forms that feed it.
 */
public class CommissionJobsTest extends CommissionScreens {

    @Test
    public void seeMyCommission() throws Exception {
        Activity screen = openCommission();
        // The seeded figures, each shown in yuan with two decimals.
        assertEquals("￥1520.00", text(screen, R.id.tv_total_com));
        assertEquals("今日+ ￥13.40", text(screen, R.id.tv_today_com));
        assertEquals("￥420.00", text(screen, R.id.tv_can_withdraw));
        assertEquals("￥58.00", text(screen, R.id.tv_unsettle_withdraw));
        assertEquals("￥1000.00", text(screen, R.id.tv_total_withdraw));
        assertEquals("￥100.00", text(screen, R.id.tv_ing_withdraw));
        // the commission figures lie in the tapped 佣金明细 card; each withdrawal figure sits right under its name
        assertTrue(screen.findViewById(R.id.tv_total_com).getParent() == screen.findViewById(R.id.rl_detail_com));
        // The figure's top equals its label's bottom, so nothing sits between them.
        assertEquals(screen.findViewById(R.id.tv_tip_canWithdraw).getBottom(), screen.findViewById(R.id.tv_can_withdraw).getTop());
        // a withdrawal recorded meanwhile (as the older screens record one), and the refresh a withdrawal posts
        JsonObject other = new JsonObject();
        other.addProperty("applyAmount", "234.70");
        // applyStatus 1 is counted as in progress, as the figures below show.
        other.addProperty("applyStatus", 1);
        other.addProperty("applyTime", "2024-06-01 10:00:00");
        backend.data("withdrawals").getAsJsonArray().add(other);
        // Posting RefreshEvent3 on the default EventBus makes the screen reload its figures.
        EventBus.getDefault().post(new RefreshEvent3());
        // Worked out: total withdrawn 1000.00+234.70=1234.70, withdrawable 420.00−234.70=185.30,
        // in progress 100.00+234.70=334.70.
        waitFor("figures after it", () -> text(screen, R.id.tv_total_withdraw).equals("￥1234.70"));
        assertEquals("￥185.30", text(screen, R.id.tv_can_withdraw));
        assertEquals("￥334.70", text(screen, R.id.tv_ing_withdraw));
    }

    @Test
    public void commissionDetailsAndSearch() throws Exception {
        openCommission().findViewById(R.id.rl_detail_com).performClick();
        Activity details = opened(CommissionDetailNewActivity.class);
        waitFor("details", () -> shown(details).contains("订单号 :T20240530001"));
        assertTrue(shown(details).contains("¥13.40"));
        EditText search = details.findViewById(R.id.et_search);
        search.setText("陈明");
        // The send action runs the search; the name brings up the other order and hides the first.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor("search result", () -> shown(details).contains("订单号 :T20240528002"));
        assertFalse(shown(details).contains("订单号 :T20240530001"));
    }

    /**
     * The first method offered is WeChat: the amount, then the WeChat form, then the result; 我的佣金
     * then counts the withdrawal.
     */
    @Test
    public void withdrawCommission() throws Exception {
        Activity commission = openCommission();
        Activity withdraw = openWithdraw(commission);
        // each figure sits right under its name
        assertEquals(withText(withdraw, "可提现").getBottom(), withdraw.findViewById(R.id.tv_can_withdraw).getTop());
        assertEquals(withText(withdraw, "提现中").getBottom(), withdraw.findViewById(R.id.tv_ing_com).getTop());
        assertEquals(withText(withdraw, "待结算").getBottom(), withdraw.findViewById(R.id.tv_waitsettle).getTop());
        type(withdraw, R.id.et_amount, "100");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        Activity form = opened(BindWxActivity.class);
        type(form, R.id.et_realName, "李四");
        form.findViewById(R.id.btn_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // tv_right confirms the dialog.
        confirm.findViewById(R.id.tv_right).performClick();
        // The form's result goes back to the withdraw screen, which submits it, opens the result
        // screen and closes.
        deliverResult(withdraw, form);
        Activity result = opened(WithDrawResultNewActivity.class);
        assertEquals("提现¥100至微信已申请成功，正在等待处理。预计7个工作日到账", text(result, R.id.tv_desc));
        // the note follows the icon: tv_content, which the screen binds but never sets, leaves no band
        assertEquals(result.findViewById(R.id.iv_icon).getBottom(), result.findViewById(R.id.tv_desc).getTop());
        assertTrue(withdraw.isFinishing());
        JsonObject applied = backend.data("withdrawals").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("提现到微信", applied.get("title").getAsString());
        assertEquals("100.00", applied.get("applyAmount").getAsString()); // sent in fen, kept in yuan as the records are
        // With the 100 counted: 1000+100=1100 withdrawn, 420−100=320 withdrawable, 100+100=200 in
        // progress.
        waitFor("累计提现 with it", () -> text(commission, R.id.tv_total_withdraw).equals("￥1100.00"));
        assertEquals("￥320.00", text(commission, R.id.tv_can_withdraw));
        assertEquals("￥200.00", text(commission, R.id.tv_ing_withdraw));
        // the older 提现记录 lists it as a WeChat withdrawal
        Activity log = start(app.valrelin.view.commission.WithdrawDepositLogActivity.class);
        waitFor("the older 提现记录", () -> shown(log).contains("微信：李四"));
    }

    /**
     * Native graphics mode makes views draw real pixels, which the contrast() checks below read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void enterBankCardAccount() throws Exception {
        Activity withdraw = openWithdraw();
        withdraw.findViewById(R.id.rb_bank).performClick();
        type(withdraw, R.id.et_amount, "19.99");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        Activity form = opened(BindBankCardActivity.class);
        form.findViewById(R.id.rl_bank_name).performClick();
        settle(100);
        // The bank sheet is the form's first fragment, and its recycler holds the bank rows.
        RecyclerView banks = ((FragmentActivity) form).getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.recycler);
        waitFor("bank list", () -> banks.getChildCount() == 3);
        for (int i = 0; i < 3; i++) { // the names read on the sheet's own surface
            TextView name = banks.getChildAt(i).findViewById(R.id.tv_name);
            // Each bank name must reach a contrast of at least 3 against its surface; the failure
            // message gives the name and the value.
            assertTrue(name.getText() + " " + contrast(name), contrast(name) >= 3);
        }
        // The third row's bank becomes the form's chosen bank.
        banks.getChildAt(2).performClick();
        assertEquals("招商银行", text(form, R.id.tv_bank));
        type(form, R.id.et_cardNo, "6225880000000001");
        type(form, R.id.et_openingBankName, "杭州分行");
        type(form, R.id.et_bankRealName, "李四");
        form.findViewById(R.id.btn_submit).performClick();
        deliverResult(withdraw, form);
        Activity result = opened(WithDrawResultNewActivity.class);
        assertEquals("提现¥19.99至银行卡已申请成功，正在等待处理。预计7个工作日到账", text(result, R.id.tv_desc));
        // The amount 19.99 is stored as "19.99".
        assertEquals("19.99", backend.data("withdrawals").getAsJsonArray().get(0).getAsJsonObject().get("applyAmount").getAsString());
        // the older 提现记录 names the card it went to
        Activity log = start(app.valrelin.view.commission.WithdrawDepositLogActivity.class);
        // The older log names the bank, the last four digits of 6225880000000001 (0001), and the
        // holder's name.
        waitFor("the older 提现记录", () -> shown(log).contains("提现账户：招商银行 尾号0001 李四"));
    }
}
