package app.valrelin.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import app.valrelin.R;
import app.valrelin.model.webpage.WebPageFactory;
import app.valrelin.sdk.pay.PayCallbackHolder;
import app.valrelin.view.H5.U1CityWebViewNewActivity;
import app.valrelin.view.order.MultiLogisticsDetailActivity;
import app.valrelin.view.order.OrderDetailActivity;
import app.valrelin.view.order.OrderListFragment;
import app.valrelin.view.order.OrdersActivity;
import app.valrelin.view.order.RefundOrderDetailActivity;
import app.guide.quanqiuwa.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The H5 order bridge (android.clickOnAndroid) and the paths an order takes when payment is
 * cancelled; copying an order number; the refund list as the system recreates it; the detail's
 * close broadcast.
 */
public class OrderRulesTest extends OrderScreens {

    @Test
    public void cancelledPayFromH5LeadsBackToTheOrderList() throws Exception {
        PayCallbackHolder.setPayCallback(null); // none left from an earlier test in this JVM
        openH5().clickOnAndroid(2, "T20240601003");
        waitFor("WeChat pay request", () -> PayCallbackHolder.getPayCallback() != null);
        weChatReplies(-2);
        opened(WXPayEntryActivity.class);
        assertEquals("您取消了支付", ShadowToast.getTextOfLatestToast());
        U1CityWebViewNewActivity failed = opened(U1CityWebViewNewActivity.class);
        assertTrue(pageOf(failed).contains("/pay/wixin/payFailed?tradeNo=T20240601003"));
        failed.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shown(confirm.getWindow().getDecorView()).contains("确定取消支付？"));
        tapText(confirm.getWindow().getDecorView(), "确定");
        assertEquals(0, started(OrdersActivity.class).getIntExtra("EXTRA_ORDER_TAB_ID", -1));
    }

    @Test
    public void longPressCopiesTheOrderNumber() throws Exception {
        Activity detail = openDetail("T20240528002");
        detail.findViewById(R.id.tv_ordernumbers_customerorder).performLongClick();
        assertEquals("复制订单编号成功", ShadowToast.getTextOfLatestToast());
        assertEquals("T20240528002", ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    /** An order sent in two packages: the logistics row opens one page a package. */
    @Test
    public void multiPackageLogistics() throws Exception {
        Activity detail = openDetail("T20240525004");
        assertEquals("共2个包裹", text(detail, R.id.customer_express_type_tv));
        detail.findViewById(R.id.activity_order_detail_logistics_rl).performClick();
        Activity packages = opened(MultiLogisticsDetailActivity.class);
        waitFor("first package", () -> shown(packages).contains("快递单号：ZT2000000001"));
        ((ViewPager) packages.findViewById(R.id.vp_logistic)).setCurrentItem(1);
        waitFor("second package", () -> shown(packages).contains("快递单号：YT3000000002"));
        assertTrue(shown(packages).contains("运输中"));
    }

    /** The after-sale row of an order opens its refund, and the refund links back to the order. */
    @Test
    public void afterSaleRowOpensTheRefund() throws Exception {
        Activity detail = openDetail("T20240528002");
        assertEquals("查看售后详情", text(detail, R.id.tv_return_order_type));
        detail.findViewById(R.id.ll_return_order_container).performClick();
        Activity refund = opened(RefundOrderDetailActivity.class);
        // the refund's figures stop at their blank colour; the link to the order is set before them
        waitFor("refund", () -> text(refund, R.id.acitivty_refund_order_detail_order_tv).equals("查看退款关联订单"));
        refund.findViewById(R.id.acitivty_refund_order_detail_order_tv).performClick();
        assertEquals("T20240528002", opened(OrderDetailActivity.class).getIntent().getStringExtra("detail_orderId"));
    }

    /** An order whose receiver has no name still shows its receiver's mobile and the rest of the detail. */
    @Test
    public void receiverWithoutNameStillShowsTheMobile() throws Exception {
        backend.data("orders").getAsJsonArray().get(1).getAsJsonObject().remove("receiverName");
        Activity detail = openDetail("T20240528002");
        assertEquals("139****1002", text(detail, R.id.tv_orderphone_customerorder));
    }

    /** The server cannot give the order: its message shows and the detail stays empty. */
    @Test
    public void orderTheServerCannotGive() throws Exception {
        backend.fail("ShopSupport.GetGuiderOrderDetailByOrderId", "1", "订单不存在");
        openH5().clickOnAndroid(12, "T20240528002");
        Activity detail = opened(OrderDetailActivity.class);
        waitFor("server message", () -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(detail, R.id.tv_ordernumbers_customerorder));
    }

    /** The refund list (type 9), recreated by the system as after a rotation, stays the refund list. */
    @Test
    public void refundListStaysItselfWhenRecreated() throws Exception {
        signInLegacy();
        org.robolectric.android.controller.ActivityController<android.support.v4.app.FragmentActivity> host =
                org.robolectric.Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, OrderListFragment.newInstance(9)).commitNow();
        waitFor("refunds", () -> shown(host.get()).stream().anyMatch(t -> t.startsWith("退款金额")));
        host.recreate();
        waitFor("orders again", () -> shown(host.get()).stream().anyMatch(t -> t.contains("金额")));
        assertFalse(shown(host.get()).toString(), shown(host.get()).stream().anyMatch(t -> t.contains("订单金额")));
    }

    /**
     * Paused and resumed, the detail listens once for its close broadcast and, under another page,
     * still closes on it; destroyed, it listens no more.
     */
    @Test
    public void detailListensForItsCloseWhileItLives() throws Exception {
        openH5().clickOnAndroid(12, "T20240528002");
        org.robolectric.android.controller.ActivityController<OrderDetailActivity> detail =
                org.robolectric.Robolectric.buildActivity(OrderDetailActivity.class, started(OrderDetailActivity.class)).setup();
        detail.pause().resume().pause().stop();
        android.content.Intent close = new android.content.Intent("ACTION_CLOSE_ORDER_DETAIL");
        assertEquals(1, org.robolectric.Shadows.shadowOf(detail.get().getApplication()).getReceiversForIntent(close).size());
        detail.get().sendBroadcast(close);
        waitFor("closed", detail.get()::isFinishing);
        detail.destroy();
        assertEquals(0, org.robolectric.Shadows.shadowOf(detail.get().getApplication()).getReceiversForIntent(close).size());
    }

    /** On the shop's H5 page, after a link, the title bar's 返回 goes back a page, and 关闭 leaves with result 7. */
    @Test
    public void h5TitleBarGoesBackAPageThenClosesWithItsResult() throws Exception {
        signIn();
        Activity page = start(new Intent(RuntimeEnvironment.getApplication(), U1CityWebViewNewActivity.class)
                .putExtra("WEB_PAGE_BEAN", WebPageFactory.createHomePage("10")));
        WebView web = page.findViewById(R.id.webview);
        String home = web.getUrl();
        // a link followed on the page: the web view holds both pages
        shadowOf(web).pushEntryToHistory(home);
        shadowOf(web).pushEntryToHistory(home + "&page=2");
        page.findViewById(R.id.tv_back).performClick();
        assertEquals(home, web.getUrl());
        assertFalse(page.isFinishing());
        settle(100);
        page.findViewById(R.id.tv_close).performClick();
        assertEquals(7, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
