package app.valrelin.commission;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.valrelin.R;
import app.valrelin.view.commission.MyCommissionDetailActivity;
import app.valrelin.view.commission.OrderCommissioNewRecordActivity;
import app.valrelin.view.commission.WithdrawalsActivity;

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
