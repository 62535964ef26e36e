package app.valrelin.commission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.commission.BindBankCardActivity;
import app.valrelin.view.commission.MyCommissionDetailActivity;
import app.valrelin.view.commission.OrderCommissioNewRecordActivity;
import app.valrelin.view.commission.WithdrawDepositLogActivity;
import app.valrelin.view.commission.WithdrawMethodActivity;
import app.valrelin.view.commission.WithdrawNewActivity;
import app.valrelin.view.commission.WithdrawalsActivity;
import app.valrelin.view.commission.fragment.PromoteCommissionFragment;
import app.valrelin.view.commission.fragment.ServiceCommissionFragment;

import com.sylarix.androidframe.customView.PickerView;
import com.sylarix.businessframe.Component.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older commission screens (nothing in the tree starts their root, so it opens by
 * its intent), the way to a withdrawal, and the records.
 */
public class LegacyCommissionJobsTest extends CommissionScreens {

    /**
     * 提现 opens the withdrawal screen, where the job stops (its tab colours are blank literals); with
     * no withdrawals, 提现记录 still reads 累计提现 as money.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void withdrawFromTheCommission() throws Exception {
        Activity commission = openLegacyCommission();
        assertEquals("1000.00", text(commission, R.id.total_commission));
        // the figures lie on the rows that open their records
        View total = commission.findViewById(R.id.total_withdraw_ll).findViewById(R.id.total_commission);
        View waiting = commission.findViewById(R.id.wait_settle_commission_ll).findViewById(R.id.wait_settle_commission);
        assertTrue(total != null && total.getHeight() > 0 && waiting != null && waiting.getHeight() > 0);
        // the withdrawn total is named, on its row, as the code calls it
        assertTrue(withText(commission.findViewById(R.id.total_withdraw_ll), "累计提现").getHeight() > 0);
        // the tips name the figures they explain
        assertEquals("可提现 待结算", text(commission, R.id.can_withdraw_commission_tips) + " " + text(commission, R.id.wait_settle_commission_tips));
        commission.findViewById(R.id.withdraw_btn).performClick();
        started(WithdrawalsActivity.class);
        backend.data("withdrawals").getAsJsonArray().remove(1);
        backend.data("withdrawals").getAsJsonArray().remove(0);
        commission.findViewById(R.id.total_withdraw_ll).performClick();
        Activity log = opened(WithdrawDepositLogActivity.class);
        waitFor("累计提现 of none", () -> text(log, R.id.tv_cumulativeWithdraw).equals("0.00"));
    }

    /**
     * A 招商银行 card bound over the 中国工商银行 one, then the withdrawal to the card (opened by
     * its intent, as 我的佣金 does for the card): its limits and the new card, and the record in 提现记录
     * names that card.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withdrawToTheBoundCard() throws Exception {
        Activity commission = openLegacyCommission();
        Activity bind = start(BindBankCardActivity.class);
        settle(300);
        bind.findViewById(R.id.check_bank_rl).performClick();
        settle(100);
        // the bank wheel, built before the banks came, lists them as it opens: each name readable
        // beside its logo, within its row
        for (String name : new String[] {"中国工商银行", "中国建设银行", "招商银行"}) {
            TextView bank = withText(dialog().findViewById(R.id.bank_wlv), name);
            View row = (View) bank.getParent().getParent();
            assertTrue(name, bank.getHeight() > 0 && inside(bank, row) && inside(near(bank, R.id.bank_logo_iv), row));
            assertTrue(name, contrast(bank) >= 3);
        }
        ((WheelView) dialog().findViewById(R.id.bank_wlv)).setCurrentItem(2);
        dialog().findViewById(R.id.dialog_confirm_select_tv).performClick();
        type(bind, R.id.bank_card_no_et, "6225880000004321");
        type(bind, R.id.bank_card_username_et, "王小明");
        bind.findViewById(R.id.bank_card_address_tv).performClick();
        settle(100);
        // the picked province and city are drawn on their wheels, not covered by the current row's foreground
        for (String picked : new String[] {"浙江省", "杭州市"}) {
            assertTrue(picked, inked(withText(dialog(), picked)) > 20);
        }
        dialog().findViewById(R.id.dialog_bank_address_btn).performClick();
        waitFor("branches", () -> ShadowDialog.getLatestDialog().isShowing() && dialog().findViewById(R.id.bank_wlv) != null);
        dialog().findViewById(R.id.dialog_confirm_select_tv).performClick();
        bind.findViewById(R.id.tv_rightBtn).performClick();
        waitFor("bound", () -> dialog().findViewById(R.id.dialog_bind_success_btn) != null);

        Activity withdraw = start(new Intent(commission, WithdrawNewActivity.class).putExtra("method", 2));
        waitFor("limits", () -> text(withdraw, R.id.money_prompt_tv).equals("可提现金额420.00,全部提现（单笔上限300.00元）"));
        assertEquals("招商银行（王小明）", text(withdraw, R.id.user_nick_tv) + text(withdraw, R.id.user_name_tv));
        // 提现方式 → the WeChat account: its authorization prompt (a dark-themed dialog) reads on its white sheet
        withdraw.findViewById(R.id.account_change_rlyt).performClick();
        Activity methods = opened(WithdrawMethodActivity.class);
        waitFor("methods", () -> text(methods, R.id.wechat_tv).equals("提现到微信"));
        tapText(methods.getWindow().getDecorView(), "提现到微信");
        methods.findViewById(R.id.account_llyt).performClick();
        waitFor("authorization prompt", () -> shown(dialog()).contains("分享"));
        for (String said : new String[] {"关闭", "分享"}) {
            assertTrue(said + " " + contrast(withText(dialog(), said)), contrast(withText(dialog(), said)) >= 3);
        }
        dialog().findViewById(R.id.close_btn).performClick();
        type(withdraw, R.id.cash_money_et, "150");
        withdraw.findViewById(R.id.submit_btn).performClick();
        waitFor("submitted", () -> shown(dialog()).contains("提现申请已提交"));
        for (int id : new int[] {R.id.title_tv, R.id.prompt_tv, R.id.confirm_tv}) {
            TextView said = dialog().findViewById(id);
            assertTrue(said.getText() + " " + contrast(said), contrast(said) >= 3);
        }
        dialog().findViewById(R.id.confirm_tv).performClick();
        assertTrue(withdraw.isFinishing());
        commission.findViewById(R.id.total_withdraw_ll).performClick();
        Activity log = opened(WithdrawDepositLogActivity.class);
        waitFor("withdrawal in the log", () -> shown(log).contains("提现 ¥150"));
        assertTrue(shown(log).toString(), shown(log).contains("提现账户：招商银行 尾号4321 王小明"));
        assertTrue(withText(log, "累计提现").getWidth() > 0); // the header's label stays beside its total
        assertTrue(String.valueOf(listReach(log)), listReach(log) > 0.8f && !shown(log).contains("暂无提现记录"));
        assertEquals("1150.00", text(log, R.id.tv_cumulativeWithdraw)); // the seed's 100.00 and 900.00, and this 150
        // this withdrawal is under review (1), the seed's 900.00 went through (2)
        assertEquals(R.drawable.ic_audit, icon(log, "提现 ¥150"));
        find(log.getWindow().getDecorView(), android.widget.ListView.class).setSelection(3);
        settle(100);
        assertEquals(R.drawable.ic_success, icon(log, "提现 ¥900.00"));
        // 我的佣金 opened again counts it: 累计提现 grows and 可提现 shrinks by it
        Activity again = start(app.valrelin.view.commission.MyCommissionActivity.class);
        waitFor("figures after it", () -> text(again, R.id.can_withdraw_commission).equals("270.00"));
        assertEquals("1150.00", text(again, R.id.total_commission));
    }

    /**
     * Clearing the 0 of "0." leaves a lone point in the withdrawal amount: the screen takes it as no
     * amount, and submitting it asks for the smallest one.
     */
    @Test
    public void lonePointAsTheWithdrawalAmount() throws Exception {
        Activity commission = openLegacyCommission();
        Activity withdraw = start(new Intent(commission, WithdrawNewActivity.class).putExtra("method", 2));
        waitFor("limits", () -> text(withdraw, R.id.money_prompt_tv).startsWith("可提现金额420.00"));
        EditText amount = withdraw.findViewById(R.id.cash_money_et);
        amount.setText(".");
        amount.getText().delete(0, 1);
        assertEquals(".", amount.getText().toString());
        withdraw.findViewById(R.id.submit_btn).performClick();
        assertEquals("最小提现金额10.0", ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());
    }

    /** Whether view lies within row's bounds, in the window. */
    private static boolean inside(View view, View row) {
        int[] v = new int[2];
        int[] r = new int[2];
        view.getLocationInWindow(v);
        row.getLocationInWindow(r);
        return v[1] >= r[1] && v[1] + view.getHeight() <= r[1] + row.getHeight();
    }

    /** How many pixels within text's bounds, on a picture of its window, differ from what lies behind it: none when the text is covered. */
    private static int inked(TextView text) {
        int bg = behind(text);
        Bitmap picture = picture(text);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        int inked = 0;
        for (int x = at[0]; x < at[0] + text.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + text.getHeight(); y++) {
                inked += picture.getPixel(x, y) != bg ? 1 : 0;
            }
        }
        return inked;
    }

    /** The status icon on the log's row of this text. */
    private static int icon(Activity log, String row) {
        return shadowOf(((ImageView) near(withText(log, row), R.id.item_withdraw_deposit_log_iv)).getDrawable()).getCreatedFromResId();
    }

    /**
     * 明细记录: the promotion commissions of the month, a record's detail and a refund's, the service
     * tab without them, and the same month last year without them.
     */
    @Test
    public void commissionRecordsAndDetail() throws Exception {
        Activity commission = openLegacyCommission();
        // the refund's order of yesterday moves to today, so that it lies in this month on the 1st too
        backend.data("orders").getAsJsonArray().get(1).getAsJsonObject().addProperty("createDate", java.time.LocalDate.now() + " 12:45:00");
        commission.findViewById(R.id.tv_add).performClick();
        Activity records = opened(OrderCommissioNewRecordActivity.class);
        waitFor("records", () -> shown(records).contains("佣金：¥13.40"));
        tapText(records.getWindow().getDecorView(), "保湿精华液");
        Activity detail = opened(MyCommissionDetailActivity.class);
        waitFor("detail", () -> text(detail, R.id.tv_comission).equals("佣金：¥13.40"));
        assertEquals("佣金详情", text(detail, R.id.tv_title));
        assertEquals("王芳", text(detail, R.id.tv_customer_name));
        // a refund row's detail is asked for by its moneyId
        ((android.widget.ListView) records.findViewById(android.R.id.list)).setSelection(2);
        settle(100);
        tapText(records.getWindow().getDecorView(), "运动水杯");
        Activity refund = opened(MyCommissionDetailActivity.class);
        waitFor("refund detail", () -> text(refund, R.id.tv_customer_name).equals("陈明"));
        assertEquals("退款单", text(refund, R.id.tv_order_status));
        assertTrue(shown(refund).contains("佣金：¥9.45"));
        assertEquals(1, ((android.widget.ListView) refund.findViewById(R.id.list_view)).getCount());
        tapText(records.getWindow().getDecorView(), "服务佣金");
        View service = ((FragmentActivity) records).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ServiceCommissionFragment).findFirst().get().getView();
        waitFor("service tab", () -> shown(service).toString().contains("月份无服务佣金记录"));
        assertFalse(shown(service).contains("保湿精华液"));
        records.findViewById(R.id.tv_add).performClick();
        ((PickerView) dialog().findViewById(R.id.years_picker_view)).setSelected(1);
        dialog().findViewById(R.id.month_dialog_OK_btn).performClick();
        View promotion = ((FragmentActivity) records).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PromoteCommissionFragment).findFirst().get().getView();
        int month = java.time.LocalDate.now().getMonthValue();
        waitFor("last year's month", () -> shown(promotion).contains((java.time.LocalDate.now().getYear() - 1) + "年" + month + "月份无推广佣金记录"));
        assertFalse(shown(promotion).contains("保湿精华液"));
        // 待结算 lists the refund's order still to settle, not the settled one
        commission.findViewById(R.id.wait_settle_commission_ll).performClick();
        Activity pending = opened(OrderCommissioNewRecordActivity.class);
        waitFor("pending", () -> shown(pending).contains("运动水杯") && shown(pending).contains("(待结算)"));
        assertFalse(shown(pending).contains("保湿精华液"));
    }
}
