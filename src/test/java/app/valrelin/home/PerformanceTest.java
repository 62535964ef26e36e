package app.valrelin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.new_view.performance_rank.PerformanceRankActivity;
import app.valrelin.new_view.sale_detail.SaleDetailNewActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Performance detail (业绩明细), and performance and commission ranking, both
 * opened from the home tab's tiles.
 */
public class PerformanceTest extends ScreenTest {

    private <T extends Activity> T fromTile(int tile, Class<T> screen) throws Exception {
        Activity home = signIn();
        settle(550);
        home.findViewById(tile).performClick();
        return opened(screen);
    }

    private static int rows(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void performanceDetailListsTheOrders() throws Exception {
        SaleDetailNewActivity detail = fromTile(R.id.llyt_thisMonthTotalFee, SaleDetailNewActivity.class);
        waitFor("orders", () -> shown(detail).contains("王芳"));
        List<String> texts = shown(detail);
        assertTrue(texts.toString(), texts.contains("销售累计:457.00"));
        assertTrue(texts.toString(), texts.contains("订单号 :T20240530001"));
        assertTrue(texts.toString(), texts.contains("¥13.40"));
        assertEquals("业绩明细", text(detail, R.id.tv_title));
        // the dates sit in the month's header alone (a 开始时间/结束时间 pair stood above it), and tv_filter, which the
        // screen binds but never sets, shows or taps, leaves no band: the list follows the search field
        assertFalse(texts.contains("筛选"));
        assertEquals(detail.findViewById(R.id.et_search).getBottom(), detail.findViewById(R.id.smartRefreshLayout).getTop());
        // a start date picked on the month's header (it ends on the 31st) keeps the orders since
        detail.findViewById(R.id.recyclerView).findViewById(R.id.tv_startTime).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 4, 29);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the orders of the range", () -> rows(detail) == 2);
        assertTrue(shown(detail).containsAll(Arrays.asList("王芳", "2024-05-29", "销售累计:268.00")));
        assertFalse(shown(detail).contains("陈明"));
    }

    @Test
    public void performanceSearchByCustomerName() throws Exception {
        SaleDetailNewActivity detail = fromTile(R.id.llyt_thisMonthTotalFee, SaleDetailNewActivity.class);
        waitFor("orders", () -> rows(detail) == 3);
        EditText search = detail.findViewById(R.id.et_search);
        search.setText("不存在的顾客");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("empty view", () -> detail.findViewById(R.id.tv_empty) != null && detail.findViewById(R.id.tv_empty).isShown());
        assertFalse(shown(detail).contains("王芳"));
        // a second search without a match shows the empty view again
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(500);
        assertTrue(detail.findViewById(R.id.tv_empty).isShown());
        // the names sit in each month's orders
        search.setText("王");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the month with 王芳's order alone", () -> rows(detail) == 2 && shown(detail).contains("王芳"));
        assertFalse(shown(detail).contains("陈明"));
        assertTrue(shown(detail).contains("销售累计:268.00"));
    }

    /** Picks an item of the drop-down menu under a filter. */
    private void choose(Activity screen, int filter, String item) throws Exception {
        screen.findViewById(filter).performClick();
        settle(100);
        withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item).performClick();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void performanceRankingShowsMineAndTheList() throws Exception {
        PerformanceRankActivity rank = fromTile(R.id.llyt_performance_rank, PerformanceRankActivity.class);
        waitFor("ranking", () -> rows(rank) == 3);
        // the filters read the choices the code starts at, on a phone's screen
        int[] filters = {R.id.tv_time, R.id.rankTitle, R.id.guide};
        String[] choices = {"本月", "商户排名", "导购"};
        for (int i = 0; i < filters.length; i++) {
            assertTrue(choices[i], withText(rank.findViewById(filters[i]), choices[i]).getHeight() > 0);
        }
        assertEquals("业绩排名", text(rank, R.id.tv_title));
        assertEquals("我的业绩", text(rank, R.id.topTitle));
        assertEquals("3680.00", text(rank, R.id.commission));
        assertEquals("第3", text(rank, R.id.rank));
        assertEquals("距上一名还差520.00元", text(rank, R.id.msg));
        assertTrue(shown(rank).contains("孙导购"));
        assertFalse(shown(rank).contains("张店长"));
        assertFalse(shown(rank).contains("暂无数据"));
        // no 关闭 in the title bar, which this screen never shows; the rows' pictures have their size
        assertFalse(shown(rank).contains("关闭"));
        assertTrue(rank.findViewById(R.id.recyclerView).findViewById(R.id.guideHead).getHeight() > 0);
        // the store's guides alone, 周导购 with a sale of today besides (4300.00 in all), then last month's records
        JsonObject sale = backend.data("performances").getAsJsonArray().get(2).getAsJsonObject().deepCopy();
        sale.addProperty("money1", "100.00");
        sale.addProperty("time", java.time.LocalDate.now() + " 08:00:00");
        backend.data("performances").getAsJsonArray().add(sale);
        choose(rank, R.id.rankTitle, "门店排行");
        waitFor("the store's ranking", () -> rows(rank) == 2 && text(rank, R.id.rank).equals("第2"));
        assertEquals("距上一名还差620.00元", text(rank, R.id.msg));
        assertFalse(shown(rank).contains("孙导购"));
        choose(rank, R.id.tv_time, "上月");
        waitFor("last month's ranking", () -> rows(rank) == 1 && text(rank, R.id.commission).equals("1500.00"));
        assertEquals("第1", text(rank, R.id.rank));
    }

    @Test
    public void unrankedGuideAndRoleMenuOnlyForManagers() throws Exception {
        JsonArray records = backend.data("performances").getAsJsonArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).getAsJsonObject().get("customerId").getAsInt() == 2001) {
                records.remove(i);
            }
        }
        backend.data("account").getAsJsonObject().addProperty("useRole", "2");
        PerformanceRankActivity rank = fromTile(R.id.llyt_commission_rank, PerformanceRankActivity.class);
        waitFor("ranking", () -> rows(rank) == 2);
        assertEquals("佣金排名", text(rank, R.id.tv_title));
        assertEquals("我的佣金", text(rank, R.id.topTitle));
        assertEquals("未上榜", text(rank, R.id.rank));
        // no records: money with its decimals, as the records hold it
        assertEquals("0.00", text(rank, R.id.commission));
        assertFalse(rank.findViewById(R.id.guide).isEnabled());
    }

    /** Drags the list's end up, past the footer, as a user pulls to load more. */
    private void pullUp(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(100);
        SmartRefreshLayout refresh = screen.findViewById(R.id.smartRefresh);
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() - 10f;
        long down = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y - step * y / 10, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, 0, 0));
    }

    /** A page the server turns down ends its pull, and the next pull asks for it again. */
    @Test
    public void failedPageIsLoadedByTheNextPull() throws Exception {
        // 20 more guides with sales this month: the first page of 20 is full
        JsonArray records = backend.data("performances").getAsJsonArray();
        for (int i = 0; i < 20; i++) {
            JsonObject guide = records.get(2).getAsJsonObject().deepCopy();
            guide.addProperty("customerId", 3000 + i);
            guide.addProperty("customerName", "导购" + i);
            records.add(guide);
        }
        PerformanceRankActivity rank = fromTile(R.id.llyt_performance_rank, PerformanceRankActivity.class);
        waitFor("first page", () -> rows(rank) == 20);
        SmartRefreshLayout refresh = rank.findViewById(R.id.smartRefresh);
        backend.fail("api/guides/app/invite/getRankingNew", "1", "系统繁忙");
        pullUp(rank);
        waitFor("the failed pull ended", () -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()) && refresh.getState() == RefreshState.None);
        backend.recover("api/guides/app/invite/getRankingNew");
        pullUp(rank);
        waitFor("the second page", () -> rows(rank) == 23);
    }

    /** A pull up before any page has come (the first failed) ends, so a refresh can ask again. */
    @Test
    public void pullAfterAFailedFirstPageEnds() throws Exception {
        backend.fail("api/guides/app/invite/getRankingNew", "1", "系统繁忙");
        PerformanceRankActivity rank = fromTile(R.id.llyt_performance_rank, PerformanceRankActivity.class);
        waitFor("the failure", () -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        pullUp(rank);
        backend.recover("api/guides/app/invite/getRankingNew");
        ((SmartRefreshLayout) rank.findViewById(R.id.smartRefresh)).autoRefresh();
        waitFor("ranking", () -> rows(rank) == 3);
    }
}
