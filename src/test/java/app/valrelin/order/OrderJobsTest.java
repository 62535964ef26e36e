package app.valrelin.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import app.valrelin.R;
import app.valrelin.business.customer.CustomerInfoNewActivity;
import app.valrelin.presenter.H5.AndroidClickJsHandler;
import app.valrelin.sdk.pay.PayCallbackHolder;
import app.valrelin.view.H5.U1CityWebViewNewActivity;
import app.valrelin.view.order.LogisticsDetailActivity;
import app.valrelin.view.order.MultiLogisticsDetailActivity;
import app.valrelin.view.order.OffLineOrderDetailActivity;
import app.valrelin.view.order.OrdersActivity;
import app.valrelin.view.pay.PayActivity;
import app.guide.quanqiuwa.wxapi.WXPayEntryActivity;

import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An order's detail as the H5 shop's order link opens it, its logistics, and
 * paying it (WeChat pay). The order list stops as its screen opens (its tab colours are
 * blank literals), and with it the refund and return details reached from its tabs.
 */
public class OrderJobsTest extends OrderScreens {

    @Test
    public void orderDetail() throws Exception {
        Activity detail = openDetail("T20240528002");
        assertEquals("订单状态：已发货", text(detail, R.id.tv_oderstatus_customerorder));
        assertEquals("共1件商品", text(detail, R.id.tv_goodinfonums_customerorder));
        // the goods list, in the scrolling page, is as tall as its one row
        ViewGroup goods = detail.findViewById(R.id.lv_goods_customerorder);
        assertEquals(goods.getChildAt(0).getHeight(), goods.getHeight());
        assertEquals("¥10.00", text(detail, R.id.customer_order_express_cost_tv));
        assertFalse(shown(detail).contains("去支付"));
        detail.findViewById(R.id.activity_order_detail_customer_tv).performClick();
        assertEquals(1002, opened(CustomerInfoNewActivity.class).getIntent().getIntExtra("customerId", 0));
    }

    @Test
    public void trackLogistics() throws Exception {
        AndroidClickJsHandler h5 = openH5();
        Activity detail = openDetail(h5, "T20240528002");
        assertEquals("物流单号：SF1000000001", text(detail, R.id.customer_express_num_tv));
        detail.findViewById(R.id.activity_order_detail_logistics_rl).performClick();
        Activity logistics = opened(LogisticsDetailActivity.class);
        waitFor("logistics", () -> shown(logistics).contains("运单编号：SF1000000001"));
        assertTrue(shown(logistics).contains("已签收"));
        assertTrue(shown(logistics).contains("信息来源：顺丰速运"));
        // an order sent in two packages: a page for each with its trace, its goods listed on a tap
        openDetail(h5, "T20240525004").findViewById(R.id.activity_order_detail_logistics_rl).performClick();
        Activity packages = opened(MultiLogisticsDetailActivity.class);
        waitFor("packages", () -> shown(packages).containsAll(Arrays.asList("已签收", "运输中")));
        tapText(packages.getWindow().getDecorView(), "共1件商品");
        assertTrue(shown(packages).contains("保湿精华液"));
    }

    /**
     * An in-store order sent by parcel and refunded, opened by the intent an order row gives: the
     * logistics row holds the parcel, the refund row its word, the goods' total its label. At a
     * phone's size (1080x1920) the goods list has room for its row.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void storeOrderDetail() throws Exception {
        JsonObject order = backend.data("storeOrders").getAsJsonArray().get(0).getAsJsonObject();
        order.addProperty("expressNo", "SF1000000009");
        order.addProperty("moneyId", "R9001");
        signInLegacy();
        Activity detail = start(new Intent(RuntimeEnvironment.getApplication(), OffLineOrderDetailActivity.class)
                .putExtra(OffLineOrderDetailActivity.KEY_RECORD_ID, "9001").putExtra(OffLineOrderDetailActivity.KEY_ORDER_TYPE, 2));
        waitFor("refund row", () -> text(detail, R.id.tv_return_order_type).equals("查看退款详情"));
        assertTrue(detail.findViewById(R.id.activity_order_detail_logistics_rl).findViewById(R.id.customer_express_num_tv).getHeight() > 0);
        assertEquals("商品总额", text(detail, R.id.customer_order_total_price_des_tv));
        // its goods, not sold in advance, carry no 预售
        waitFor("goods row", () -> shown(detail).contains("洁面乳"));
        assertFalse(shown(detail).contains("预售"));
    }

    /** An unpaid order of the guide's own: 去支付, then the WeChat pay the server prepared. */
    @Test
    public void payAnOrder() throws Exception {
        Activity detail = openDetail("T20240601003");
        assertEquals(Arrays.asList("¥120.00", "去支付"), shown(detail.findViewById(R.id.rl_gotopay)));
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
        started(OrdersActivity.class);
    }

    /** Refetched on the pay-success broadcast once the order is paid, the detail offers 去支付 no more. */
    @Test
    public void paidOrderLosesItsPayBar() throws Exception {
        Activity detail = openDetail("T20240601003");
        JsonObject order = backend.data("orders").getAsJsonArray().get(2).getAsJsonObject();
        order.addProperty("orderStatus", 2);
        order.addProperty("status", "待发货");
        detail.sendBroadcast(new Intent("ACTION_PAY_SUCCESS"));
        waitFor("paid order", () -> text(detail, R.id.tv_oderstatus_customerorder).equals("订单状态：待发货"));
        assertFalse(shown(detail).contains("去支付"));
    }
}
