package app.valrelin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.view.analysis.DataStatisticalActivity;
import app.valrelin.view.analysis.ProductAnalysisActivity;
import app.valrelin.view.analysis.ShopDataAnalysisActivity;

import com.sylarix.androidframe.customView.PickerView;

import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The older shop data analysis: the data screen (started by its intent after the older
 * login) opens the goods analysis and the shop's visits, orders and sales.
 */
public class LegacyShopAnalysisTest extends ScreenTest {

    @Test
    @Config(qualifiers = "h2000dp")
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
        // 按月选择 last year's month: that month's goods (data.json {month-12}) in place of the last 7 days'
        LocalDate first = LocalDate.now().withDayOfMonth(1).minusMonths(12);
        pickMonth(goods, first);
        waitFor("last year's goods", () -> shown(goods).contains("氨基酸洁面乳") && !shown(goods).contains("运动水杯"));
        // 最近7天 after the month: the last 7 days' goods again, the week sending no month
        goods.findViewById(R.id.tv_recently).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sevenday).performClick();
        waitFor("the week's goods", () -> shown(goods).contains("运动水杯") && !shown(goods).contains("氨基酸洁面乳"));

        settle(550);
        data.findViewById(R.id.rl_weidian_analysis).performClick();
        Activity shop = opened(ShopDataAnalysisActivity.class);
        waitFor("visits", () -> shown(shop).contains("7天总访问量：126"));
        tab(shop, "订单数").performClick();
        waitFor("orders", () -> shown(shop).contains("7天总订单数：16"));
        tab(shop, "订单总额").performClick();
        waitFor("sales", () -> shown(shop).contains("7天订单总额：3972.00"));
        // each tab lists its own figure of the days: 订单总额's rows (below the graph, hence the tall screen) are the days' sales
        waitFor("the days' sales", () -> shown(shop).contains("2772.00"));
        // 按月选择 last year's month: that month's one day (data.json {month-12}) on every tab
        pickMonth(shop, first);
        waitFor("last year's month", () -> shown(shop).contains(first.getMonthValue() + "月份订单总额：1580.50"));
        // the other tabs' answers come in their own requests
        waitFor("last year's orders", () -> shown(shop).containsAll(java.util.Arrays.asList(first.getMonthValue() + "月份总订单数：7", first.toString())));
    }

    /**
     * At a phone's size the title bar shows the period the screen starts on (the last 7 days), and
     * no words the code never sets; its popup offers 按月选择 and is big enough for both options.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shopDateChoice() throws Exception {
        signInLegacy();
        Activity shop = start(ShopDataAnalysisActivity.class);
        waitFor("visits", () -> shown(shop).contains("7天总访问量：126"));
        TextView period = shop.findViewById(R.id.tv_recently);
        assertEquals("最近7天", period.getText().toString());
        assertTrue(period.getWidth() >= period.getPaint().measureText("最近7天"));
        assertFalse(shown(shop).toString(), shown(shop).contains("近30天") || shown(shop).contains("近7天"));
        period.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View options = popup.getContentView();
        assertEquals("按月选择", ((TextView) options.findViewById(R.id.tv_mothdata)).getText().toString());
        options.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(popup.getWidth() >= options.getMeasuredWidth() && popup.getHeight() >= options.getMeasuredHeight());
    }

    /** Recreated by the system as after a rotation, each tab still shows its own figure. */
    @Test
    public void shopTabsKeepTheirFiguresWhenRecreated() throws Exception {
        signInLegacy();
        org.robolectric.android.controller.ActivityController<ShopDataAnalysisActivity> host =
                org.robolectric.Robolectric.buildActivity(ShopDataAnalysisActivity.class).setup();
        waitFor("visits", () -> shown(host.get()).contains("7天总访问量：126"));
        host.recreate();
        tab(host.get(), "订单总额").performClick();
        waitFor("sales", () -> shown(host.get()).contains("7天订单总额：3972.00"));
    }

    private void pickMonth(Activity screen, LocalDate first) throws Exception {
        screen.findViewById(R.id.tv_recently).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_mothdata).performClick();
        settle(100);
        // the year is dragged one up (that offers last year's twelve months), then the month is picked
        PickerView years = (PickerView) dialog().findViewById(R.id.years_picker_view);
        float unit = years.getHeight() / 5f;
        years.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 2 * unit, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, unit, 0));
        years.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, unit, 0));
        ((PickerView) dialog().findViewById(R.id.month_picker_view)).setSelected(first.getMonthValue() - 1);
        dialog().findViewById(R.id.month_dialog_OK_btn).performClick();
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
