package app.valrelin.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import app.valrelin.R;
import app.valrelin.business.customer.CustomerInfoNewActivity;
import app.valrelin.sdk.pay.PayCallbackHolder;
import app.valrelin.view.H5.U1CityWebViewNewActivity;
import app.valrelin.view.order.LogisticsDetailActivity;
import app.valrelin.view.order.OffLineOrderDetailActivity;
import app.valrelin.view.order.OrdersActivity;
import app.valrelin.view.order.RefundGoodsOrderDetailsActivity;
import app.valrelin.view.order.RefundOrderDetailActivity;
import app.valrelin.view.pay.PayActivity;
import app.guide.quanqiuwa.wxapi.WXPayEntryActivity;

import org.junit.Test;

/**
 * Jobs 60-64: the order lists (online by status, in-store), an order's detail, its logistics, its
 * refund or return, and paying it (WeChat pay). The list opens as the customer notifications open it.
 */
public class OrderJobsTest extends OrderScreens {

    @Test
    public void listOrdersOnlineAndInStore() throws Exception {
        Activity orders = openOrders(0);
        ListView all = page(orders, 0);
        assertTrue(shown(all).toString(), shown(all).contains("共 1 件商品，订单金额：¥199.00"));
        assertTrue(shown(all).contains("已完成"));
        orders.findViewById(R.id.right_tab_tv).performClick();
        tapText(list(orders.findViewById(R.id.fl_store_container), "store orders"), "王芳");
        Activity detail = opened(OffLineOrderDetailActivity.class);
        waitFor("store order", () -> shown(detail).contains("实付款：¥120.00"));
        assertEquals("订单编号：M9001", text(detail, R.id.tv_ordernumbers_customerorder));
        assertEquals("订单状态：已完成", text(detail, R.id.tv_oderstatus_customerorder));
    }

    @Test
    public void orderDetail() throws Exception {
        Activity detail = openDetail("运动水杯", "T20240528002");
        assertEquals("订单状态：已发货", text(detail, R.id.tv_oderstatus_customerorder));
        assertEquals("共1件商品", text(detail, R.id.tv_goodinfonums_customerorder));
        assertEquals("¥10.00", text(detail, R.id.customer_order_express_cost_tv));
        detail.findViewById(R.id.activity_order_detail_customer_tv).performClick();
        assertEquals(1002, opened(CustomerInfoNewActivity.class).getIntent().getIntExtra("customerId", 0));
    }

    @Test
    public void trackLogistics() throws Exception {
        Activity detail = openDetail("运动水杯", "T20240528002");
        assertEquals("物流单号：SF1000000001", text(detail, R.id.customer_express_num_tv));
        detail.findViewById(R.id.activity_order_detail_logistics_rl).performClick();
        Activity logistics = opened(LogisticsDetailActivity.class);
        waitFor("logistics", () -> shown(logistics).contains("运单编号：SF1000000001"));
        assertTrue(shown(logistics).contains("已签收"));
        assertTrue(shown(logistics).contains("信息来源：顺丰速运"));
    }

    @Test
    public void refundAndReturnDetail() throws Exception {
        Activity orders = openOrders(4);
        tapRow(page(orders, 4), "退款金额：¥189.00");
        Activity refund = opened(RefundOrderDetailActivity.class);
        waitFor("refund", () -> text(refund, R.id.tv_refund_money).equals("189.00"));
        assertEquals("商品破损", text(refund, R.id.tv_refund_reason));
        ((ViewPager) orders.findViewById(R.id.activity_orders_viewpager)).setCurrentItem(3);
        tapRow(page(orders, 3), "退款金额：¥268.00");
        Activity back = opened(RefundGoodsOrderDetailsActivity.class);
        waitFor("return", () -> shown(back).contains("268.00"));
    }

    /** An unpaid order of the guide's own: 去支付, then the WeChat pay the server prepared. */
    @Test
    public void payAnOrder() throws Exception {
        Activity detail = openDetail("氨基酸洁面乳", "T20240601003");
        assertEquals("¥120.00", text(detail, R.id.tv_paymoney_customerorder));
        assertTrue(detail.findViewById(R.id.rl_gotopay).isShown());
        detail.findViewById(R.id.btn_gotopay_customerorder).performClick();
        Activity pay = opened(PayActivity.class);
        assertEquals("120.00元", text(pay, R.id.tv_order_money));
        PayCallbackHolder.setPayCallback(null); // none left from an earlier test in this JVM
        pay.findViewById(R.id.llyt_pay_ali).performClick();
        waitFor("WeChat pay request", () -> PayCallbackHolder.getPayCallback() != null);
        weChatReplies(0);
        opened(WXPayEntryActivity.class);
        U1CityWebViewNewActivity done = opened(U1CityWebViewNewActivity.class);
        assertTrue(pageOf(done).contains("/pay/wixin/paySuccess?tradeNo=T20240601003"));
        done.onBackPressed();
        opened(OrdersActivity.class);
    }
}
