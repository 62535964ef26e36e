package app.valrelin.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.entity.WebPageBean;
import app.valrelin.view.order.OrderDetailActivity;
import app.valrelin.view.order.OrdersActivity;

import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.RuntimeEnvironment;

/**
 * How the order tests reach the order screens, and the WeChat app's part in a payment.
 */
public abstract class OrderScreens extends ScreenTest {

    /** 顾客提醒 → 订单列表 at the tab the notification names. */
    protected Activity openOrders(int tab) throws Exception {
        signIn();
        return start(new Intent(RuntimeEnvironment.getApplication(), OrdersActivity.class)
                .putExtra("EXTRA_ORDER_TAB_ID", tab));
    }

    /** The list of one status tab, once it has rows. */
    protected ListView page(Activity orders, int position) throws Exception {
        Fragment fragment = ((FragmentActivity) orders).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.activity_orders_viewpager + ":" + position);
        return list(fragment.getView(), "orders of tab " + position);
    }

    /** The list of orders under a view, once its rows have loaded. */
    protected ListView list(View parent, String what) throws Exception {
        ListView list = ((PullToRefreshListView) parent.findViewById(R.id.pull_to_refresh_adapter_view)).getRefreshableView();
        waitFor(what, () -> list.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Taps the row that shows this text. */
    protected static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shown(row).contains(text)) {
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError(text + " not in " + shown(list));
    }

    /** Stands in for the WeChat app: it hands the pay result back through the SDK's messaging, to WXPayEntryActivity. */
    protected static void weChatReplies(int errCode) {
        Bundle bundle = new Bundle();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
    }

    /** The address of an H5 page. */
    protected static String pageOf(Activity page) {
        return ((WebPageBean) page.getIntent().getSerializableExtra("WEB_PAGE_BEAN")).getWebPageUrl();
    }

    /** Taps an order of the 全部 tab; gives its detail once loaded. */
    protected Activity openDetail(String goods, String number) throws Exception {
        tapRow(page(openOrders(0), 0), goods);
        Activity detail = opened(OrderDetailActivity.class);
        waitFor("order", () -> text(detail, R.id.tv_ordernumbers_customerorder).equals("订单编号：" + number));
        return detail;
    }
}
