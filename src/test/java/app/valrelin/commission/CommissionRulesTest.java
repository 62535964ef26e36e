/*
 * Tests the refusals around a withdrawal: amount limits, account form fields, a server refusal,
 * the empty search, paging after an editor action that is no search, the older card form and the
 * real-name code request. The tests run on the CommissionScreens helpers and the seeded backend,
 * where the withdrawable balance is 420.00. toast() reads the latest toast, and most steps check
 * it right after the action that should raise it. backend.fail is set before the screen acts, so
 * the call it names answers with that error.
 */
package app.valrelin.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.valrelin.R;
import app.valrelin.center.Navigator;
import app.valrelin.new_view.commission.withdraw.BindAlipayActivity;
import app.valrelin.new_view.commission.withdraw.BindBankCardActivity;
import app.valrelin.new_view.commission.withdraw.BindWxActivity;
import app.valrelin.new_view.commission.withdraw.WithDrawActivity;
import app.valrelin.view.commission.AuthenticationActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The checks a withdrawal and its account forms make, the empty commission search, and the older
 * screens' limits, card form and real-name code request.
 */
public class CommissionRulesTest extends CommissionScreens {

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void withdrawAmountChecks() throws Exception {
        Activity withdraw = openWithdraw();
        withdraw.findViewById(R.id.rb_bank).performClick();
        type(withdraw, R.id.et_amount, "500");
        // 500 is over the 420.00 balance, so the toast shows and the button is disabled.
        assertEquals("输入金额超过可提现余额", toast());
        assertFalse(withdraw.findViewById(R.id.btn_withdraw).isEnabled());
        type(withdraw, R.id.et_amount, "400");
        // 400 is within the balance but over the 300.00 limit for a single withdrawal.
        assertEquals("单次提现不能超过¥300.00", toast());
        type(withdraw, R.id.et_amount, "");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        // Tapping with an empty amount asks for one.
        assertEquals("请输入提现金额", toast());
    }

    /** Deleting the 1 of an amount of 105 leaves 5, not 0. */
    @Test
    public void deletingTheLeadingDigitKeepsTheRestOfTheAmount() throws Exception {
        Activity withdraw = openWithdraw();
        type(withdraw, R.id.et_amount, "105");
        ((EditText) withdraw.findViewById(R.id.et_amount)).getText().delete(0, 1);
        // Deleting index 0 of "105" leaves "05"; the field drops the leading zero and shows 5.
        assertEquals("5", text(withdraw, R.id.et_amount));
    }

    /** The two-tab 申请提现 (by its intent): an amount of only "." asks for an amount. */
    @Test
    public void balanceWithdrawalOfOnlyAPointAsksForAnAmount() throws Exception {
        signIn();
        // Started directly by its class instead of from the commission screen.
        Activity withdraw = start(WithDrawActivity.class);
        // Waits for the balance to load, so the check runs on loaded info.
        waitFor("withdraw info", () -> text(withdraw, R.id.tv_can_withdraw).equals("可提现金额：￥420.00"));
        // "." alone holds no digit, so it counts as no amount.
        type(withdraw, R.id.et_amount, ".");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("请输入提现金额", toast());
    }

    @Test
    public void accountFormsCheckTheirFields() throws Exception {
        Activity withdraw = openWithdraw();
        type(withdraw, R.id.et_amount, "20");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        Activity wx = opened(BindWxActivity.class);
        wx.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入微信真实姓名", toast());
        // Back on the withdraw screen, which is still open, the bank method is chosen and the
        // amount typed again.
        withdraw.findViewById(R.id.rb_bank).performClick();
        type(withdraw, R.id.et_amount, "20");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        Activity bank = opened(BindBankCardActivity.class);
        type(bank, R.id.et_cardNo, "6225880000000001");
        bank.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择所属银行", toast());
        // The refused form stays open.
        assertFalse(bank.isFinishing());
    }

    /** To Alipay: the form wants the name; the server refuses: its message shows, and the withdrawal screen stays. */
    @Test
    public void refusedWithdrawalShowsTheServerMessage() throws Exception {
        // Set before the screen opens, so the apply call answers with code "1" and this message.
        backend.fail("api/guides/app/apply/applyAlipay", "1", "今日提现次数已用完");
        Activity withdraw = openWithdraw();
        withdraw.findViewById(R.id.rb_alipay).performClick();
        type(withdraw, R.id.et_amount, "50");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        Activity form = opened(BindAlipayActivity.class);
        type(form, R.id.et_account, "li@example.com");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入支付宝姓名", toast());
        type(form, R.id.et_realName, "李四");
        form.findViewById(R.id.btn_submit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog names the account that was typed.
        assertEquals("是否转入li@example.com", ((android.widget.TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.tv_right).performClick();
        deliverResult(withdraw, form);
        waitFor("server message", () -> "今日提现次数已用完".equals(toast()));
        // The withdraw screen stays open, unlike the successful path, where it closes.
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyView() throws Exception {
        openCommission().findViewById(R.id.rl_detail_com).performClick();
        Activity details = opened(app.valrelin.new_view.commission.commission_detail.CommissionDetailNewActivity.class);
        waitFor("details", () -> shown(details).contains("订单号 :T20240530001"));
        EditText search = details.findViewById(R.id.et_search);
        search.setText("无此顾客");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // iv_empty may not exist until the empty view is set, so null is checked first.
        waitFor("empty view", () -> details.findViewById(R.id.iv_empty) != null && details.findViewById(R.id.iv_empty).isShown());
        assertFalse(shown(details).contains("订单号 :T20240530001"));
    }

    /** An editor action that is no search keeps the pages loaded: the next load-more asks for the page after them. */
    @Test
    public void loadMoreAfterAnotherEditorActionGoesOn() throws Exception {
        // 62 records: a first page of 50 and a second of 12
        JsonArray records = backend.data("commissionDetails").getAsJsonArray();
        // Each copy of the first record gets its own order number, T2024100000 to T2024100059;
        // with the 2 seeded records this makes 62.
        for (int i = 0; i < 60; i++) {
            JsonObject more = records.get(0).getAsJsonObject().deepCopy();
            more.addProperty("orderNo", "T2024" + (100000 + i));
            records.add(more);
        }
        openCommission().findViewById(R.id.rl_detail_com).performClick();
        Activity details = opened(app.valrelin.new_view.commission.commission_detail.CommissionDetailNewActivity.class);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) details.findViewById(R.id.recycler)).getAdapter();
        waitFor("first page", () -> rows.getData().size() == 50);
        // the list's end reached, as the adapter reports it
        BaseQuickAdapter.RequestLoadMoreListener end = ReflectionHelpers.getField(rows, "requestLoadMoreListener");
        end.onLoadMoreRequested();
        waitFor("second page", () -> rows.getData().size() == 62);
        ((EditText) details.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        end.onLoadMoreRequested();
        settle(500);
        // Still 62: the next page holds nothing, and no page was loaded a second time.
        assertEquals(62, rows.getData().size());
    }

    @Test
    public void olderCardFormChecks() throws Exception {
        signIn();
        Activity bind = start(app.valrelin.view.commission.BindBankCardActivity.class);
        settle(300);
        // Choosing the address before the bank is refused.
        bind.findViewById(R.id.bank_card_address_tv).performClick();
        assertEquals("请先选择开户银行", toast());
        bind.findViewById(R.id.tv_rightBtn).performClick();
        assertEquals("请选择开户银行", toast());
        bind.findViewById(R.id.check_bank_rl).performClick();
        // Confirms the bank dialog's selection.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_select_tv).performClick();
        type(bind, R.id.bank_card_no_et, "6214");
        type(bind, R.id.bank_card_username_et, "李导购");
        bind.findViewById(R.id.tv_rightBtn).performClick();
        // "6214" has only four digits and is refused as a card number.
        assertEquals("请填写正确的银行卡号", toast());
    }

    /**
     * 认证中心 as Navigator opens it: the code request starts the resend countdown; an id card
     * number with a letter among its first 17 characters is refused. (The check's weights are a
     * blank array of the first commit, so a number of 18 digits stops it: README.)
     */
    @Test
    public void realNameCodeRequest() throws Exception {
        // Opened through Navigator with a phone number, which the screen shows.
        Navigator.openAuthentication(signIn(), null, "13800000001");
        Activity auth = opened(AuthenticationActivity.class);
        assertEquals("13800000001", text(auth, R.id.my_commission_authentication_phone));
        auth.findViewById(R.id.my_commission_authentication_verification).performClick();
        // The button's text turns into 重新获取( followed by a count.
        waitFor("countdown", () -> text(auth, R.id.my_commission_authentication_verification).startsWith("重新获取("));

        // Set so that a submission reaching the server would show this message.
        backend.fail("EasySupportPayAuth.realNameAuth", "01", "实名信息已提交");
        type(auth, R.id.my_commission_authentication_code, "123456");
        type(auth, R.id.my_commission_authentication_name, "李导购");
        // The 'A' is the 17th character, so the client refuses the number.
        type(auth, R.id.my_commission_authentication_idcard, "1101051949123100A2");
        auth.findViewById(R.id.my_commission_authentication_submission).performClick();
        settle(300);
        // The server's message never shows, so nothing was sent.
        assertFalse("实名信息已提交".equals(toast()));
    }
}
