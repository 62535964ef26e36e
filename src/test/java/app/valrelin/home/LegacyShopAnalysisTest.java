package app.valrelin.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.view.analysis.DataStatisticalActivity;
import app.valrelin.view.analysis.ProductAnalysisActivity;
import app.valrelin.view.analysis.ShopDataAnalysisActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 17, the older shop data analysis: the data screen (started by its intent after the older
 * login) opens the goods analysis and the shop's visits, orders and sales.
 */
public class LegacyShopAnalysisTest extends ScreenTest {

    @Test
    public void goodsAndShopAnalysis() throws Exception {
        signInLegacy();
        DataStatisticalActivity data = start(DataStatisticalActivity.class);
        data.findViewById(R.id.rl_product_analysis).performClick();
        ProductAnalysisActivity goods = opened(ProductAnalysisActivity.class);
        waitFor("goods", () -> shown(goods).contains("保湿精华液"));
        assertTrue(shown(goods).toString(), shown(goods).containsAll(java.util.Arrays.asList("运动水杯", "全部", "销量从高到低")));
        // 浏览量从低到高 puts the less viewed first; C2M keeps the C2M goods alone
        choose(goods, R.id.rb_product_analys_check_right, "浏览量从低到高");
        waitFor("sorted", () -> shown(goods).indexOf("运动水杯") < shown(goods).indexOf("保湿精华液"));
        choose(goods, R.id.rb_product_analys_check_left, "C2M");
        waitFor("C2M goods", () -> !shown(goods).contains("保湿精华液") && shown(goods).contains("运动水杯"));

        settle(550);
        data.findViewById(R.id.rl_weidian_analysis).performClick();
        Activity shop = opened(ShopDataAnalysisActivity.class);
        waitFor("visits", () -> shown(shop).contains("7天总访问量：126"));
        tab(shop, "订单数").performClick();
        waitFor("orders", () -> shown(shop).contains("7天总订单数：16"));
        tab(shop, "订单总额").performClick();
        waitFor("sales", () -> shown(shop).contains("7天订单总额：3972.00"));
    }

    private void choose(Activity goods, int anchor, String option) throws Exception {
        goods.findViewById(anchor).performClick();
        settle(100);
        tapRow(withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), option));
    }

    private static View tab(Activity shop, String title) {
        ArrayList<View> found = new ArrayList<>();
        shop.findViewById(R.id.activity_orders_tabstrip).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
