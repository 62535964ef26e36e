package app.valrelin.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.entity.WebPageBean;
import app.valrelin.model.webpage.WebPageFactory;
import app.valrelin.presenter.H5.AndroidClickJsHandler;
import app.valrelin.view.H5.U1CityWebViewNewActivity;
import app.valrelin.view.order.OrderDetailActivity;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.RuntimeEnvironment;

/**
 * How the order tests reach the order screens, and the WeChat app's part in a payment.
 */
public abstract class OrderScreens extends ScreenTest {

    /** An H5 page of the shop, as WebPageLauncher opens it; gives the bridge its script calls. */
    protected AndroidClickJsHandler openH5() throws Exception {
        signIn();
        Activity page = start(new Intent(RuntimeEnvironment.getApplication(), U1CityWebViewNewActivity.class)
                .putExtra("WEB_PAGE_BEAN", WebPageFactory.createHomePage("10")));
        return (AndroidClickJsHandler) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("android");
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

    /** An order link of the H5 shop (android.clickOnAndroid type 12); gives its detail once loaded. */
    protected Activity openDetail(String number) throws Exception {
        return openDetail(openH5(), number);
    }

    protected Activity openDetail(AndroidClickJsHandler h5, String number) throws Exception {
        h5.clickOnAndroid(12, number);
        Activity detail = opened(OrderDetailActivity.class);
        waitFor("order", () -> text(detail, R.id.tv_ordernumbers_customerorder).equals("订单编号：" + number));
        return detail;
    }
}
