package app.valrelin.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.business.micro_shop.MicroShopActivity;
import app.valrelin.business.productdetail.ProductDetailActivity;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.robolectric.RuntimeEnvironment;

/**
 * Steps the goods and content tests share: a home tile, a product's detail, the share panel, and
 * WeChat's answer to a share.
 */
public abstract class GoodsScreens extends ScreenTest {

    /** Logs in; gives the home once it has the guide's record (its store and channel): it shows the guide's name. */
    protected Activity home() throws Exception {
        Activity home = signIn();
        while (nextStarted() != null) {
        }
        waitFor("home loaded", () -> text(home, R.id.tvMeUserName).length() > 0);
        return home;
    }

    /** Logs in and taps a tile of the home tab; gives the screen the tile opens. */
    protected <T extends Activity> T fromHome(int tile, Class<T> screen) throws Exception {
        home().findViewById(tile).performClick();
        return opened(screen);
    }

    /** 我的微店 → the first goods row → its detail page, once its name shows. */
    protected ProductDetailActivity productDetail() throws Exception {
        Activity shop = fromHome(R.id.tv_micro_shop, MicroShopActivity.class);
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        waitFor("goods rows", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        ProductDetailActivity detail = opened(ProductDetailActivity.class);
        // the sale point comes with the goods; the bought-also strip may show the name first
        waitShown(detail, "深层补水");
        return detail;
    }

    protected void waitShown(Activity screen, String text) throws InterruptedException {
        waitFor("\"" + text + "\" shown", () -> shown(screen).contains(text));
    }

    /** The share panel (SharePopDialog), once it shows. */
    protected PopupWindow sharePanel() throws InterruptedException {
        PopupWindow[] panel = new PopupWindow[1];
        waitFor("share panel", () -> {
            panel[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return panel[0] != null && panel[0].isShowing();
        });
        return panel[0];
    }

    /** Taps an entry of the share panel: 0 WeChat, 1 the poster. */
    protected static void pick(PopupWindow panel, int entry) {
        RecyclerView entries = panel.getContentView().findViewById(R.id.shareRecyclerView);
        entries.getChildAt(entry).findViewById(R.id.shareItem).performClick();
    }

    /** WeChat answers a share as it does: it opens the app's wxapi.WXEntryActivity with its result. */
    protected Activity weChatAnswers(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi.WXEntryActivity";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent answer = nextStarted();
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return start(answer);
    }
}
