/*
 * Tests for the older performance screens, started directly after the older sign-in. The first
 * test rewrites the backend's order records and adds offline records copied from a template. This
 * gives known sums for this month and for the same month last year. It then drives the detail
 * screen's type, goods and month pickers and checks the totals each choice shows. The reward tests
 * set the archive's excitation flag, and one also sets level zero. The last two tests make a
 * backend call fail and check the message and the loading dialog.
 */
package app.valrelin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylarix.androidframe.customView.PickerView;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.view.achievement.HistoryPerformanceActivity;
import app.valrelin.view.achievement.MyPerformanceActivity;
import app.valrelin.view.achievement.PerformanceIncentiveActivity;
import app.valrelin.view.achievement.PerformanceNewDetailActivity;
import app.valrelin.view.achievement.PerformanceRankingActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older "my performance" screen (started by its intent after the older login), its
 * ranking, performance detail (online and offline), reward levels and their history.
 */
public class LegacyPerformanceTest extends ScreenTest {

    private MyPerformanceActivity open() throws Exception {
        signInLegacy();
        return start(MyPerformanceActivity.class);
    }

    @Test
    public void myPerformanceAndItsDetail() throws Exception {
        // this month holds two online records and two offline ones, the same month last year one online
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // The first four characters are the year and substring(4) keeps "-MM", so this gives the
        // same month one year earlier.
        String lastYear = (Integer.parseInt(month.substring(0, 4)) - 1) + month.substring(4);
        // Each row gives an order index, its amount and its month. Orders 0 and 3 fall in this
        // month (100.50 + 20.00 = 120.50) and order 1 falls last year (60.25). Order 2 is left as
        // it was.
        String[][] online = {{"0", "100.50", month}, {"1", "60.25", lastYear}, {"3", "20.00", month}};
        for (String[] record : online) {
            JsonObject order = backend.data("orders").getAsJsonArray().get(Integer.parseInt(record[0])).getAsJsonObject();
            order.addProperty("archiveMent", record[1]);
            order.addProperty("createDate", record[2] + "-01 10:00:00");
        }
        // and two offline ones, 门店货 and 工厂货, in the same month last year
        String[][] offlines = {{"75.50", "1", month}, {"210.00", "2", month}, {"33.30", "1", lastYear}, {"66.60", "2", lastYear}};
        // Each record is a deep copy of the first store order, so the template is never changed,
        // and is appended with its own amount, goods type (1 or 2) and month. The original first
        // store order stays in the list.
        for (String[] record : offlines) {
            JsonObject offline = backend.data("storeOrders").getAsJsonArray().get(0).deepCopy().getAsJsonObject();
            offline.addProperty("consumpMoney", record[0]);
            offline.addProperty("isC2MOrO2O", Integer.parseInt(record[1]));
            offline.addProperty("time", record[2] + "-02 16:00:00");
            backend.data("storeOrders").getAsJsonArray().add(offline);
        }
        MyPerformanceActivity mine = open();
        waitFor("figures", () -> text(mine, R.id.tv_month_performance2).equals("¥3680.00"));
        assertEquals("¥268.00", text(mine, R.id.tv_today_performance2));
        assertEquals("本月业绩", text(mine, R.id.tv_month_performance_head2));
        assertEquals("3", text(mine, R.id.tv_ranking_no2));
        // Without isOpenExcitation set to "1", as the reward tests set it, the award block stays
        // GONE.
        assertEquals(View.GONE, mine.findViewById(R.id.ll_show_performance_award).getVisibility());
        mine.findViewById(R.id.tv_ranking_no2).performClick();
        PerformanceRankingActivity ranking = opened(PerformanceRankingActivity.class);
        waitFor("ranking", () -> shown(ranking).contains("张店长"));
        assertTrue(shown(ranking).containsAll(Arrays.asList("¥5210.00", "我的业绩：¥3680.00", "距第2名还差¥520.00")));
        // This is clicked on the performance screen itself, not on the ranking screen opened just
        // before.
        mine.findViewById(R.id.tv_add).performClick();

        PerformanceNewDetailActivity detail = opened(PerformanceNewDetailActivity.class);
        waitFor("records", () -> shown(detail).contains("业绩：+ 100.50"));
        assertEquals("线上业绩", text(detail, R.id.tv_performmance_new_online));
        assertEquals("全部", text(detail, R.id.tv_performmance_new_omo));
        // This month's two online records: 100.50 + 20.00 = 120.50.
        assertTrue(shown(detail).toString(), shown(detail).contains("本月有2笔业绩记录，总共获得业绩 ¥120.50"));
        // 门店货 leaves out the month's 工厂货 order (data.json isC2MOrO2O 2)
        detail.findViewById(R.id.tv_performmance_new_omo).performClick();
        // The pause lets the popup show before the latest popup window is read.
        settle(100);
        tapRow(withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "门店货"));
        waitFor("store goods", () -> shown(detail).contains("本月有1笔业绩记录，总共获得业绩 ¥100.50"));
        detail.findViewById(R.id.tv_add).performClick();
        // The month dialog must be showing, with its confirm button, before the pickers are used.
        assertTrue(shown(dialog()).contains("确定"));
        ((PickerView) dialog().findViewById(R.id.years_picker_view)).setSelected(1);
        // The expected 60.25 is order 1, last year's record, so index 1 of the years picker stands
        // for last year here.
        dialog().findViewById(R.id.month_dialog_OK_btn).performClick();
        waitFor("last year's month", () -> shown(detail).contains("本月有1笔业绩记录，总共获得业绩 ¥60.25"));
        detail.findViewById(R.id.tv_performmance_new_online).performClick();
        settle(100);
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The type popup offers exactly these two entries, in this order.
        assertEquals(Arrays.asList("线上业绩", "线下业绩"), shown(types));
        tapRow(withText(types, "线下业绩"));
        // the offline list keeps the month and the 门店货 picked before it was first shown
        waitFor("offline store goods", () -> shown(detail).contains("本月有1笔线下消费记录，总共消费金额¥33.30"));
        // The row shows the single record's amount.
        assertTrue(shown(detail).contains("消费：¥33.30"));
        // 工厂货 keeps the month's 工厂货 store order, on the first page
        detail.findViewById(R.id.tv_performmance_new_omo).performClick();
        settle(100);
        // Last year's type-2 offline record is 66.60, and the type-1 record of 33.30 drops out.
        tapRow(withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "工厂货"));
        waitFor("factory goods", () -> shown(detail).contains("本月有1笔线下消费记录，总共消费金额¥66.60"));
        // another month keeps the picked goods type
        detail.findViewById(R.id.tv_add).performClick();
        ((PickerView) dialog().findViewById(R.id.years_picker_view)).setSelected(0);
        // Index 0 brings back this year. Its type-2 offline record is 210.00, while the type-1
        // record of 75.50 stays filtered out.
        dialog().findViewById(R.id.month_dialog_OK_btn).performClick();
        waitFor("this year's factory goods", () -> shown(detail).contains("本月有1笔线下消费记录，总共消费金额¥210.00"));
    }

    /**
     * Native graphics measures real text, so the line counts and heights checked below are real.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rewardLevelsShowWhatIsLeftToTheNextLevel() throws Exception {
        // With this flag set to "1", the reward block shows and the default block is GONE.
        backend.data("archive").getAsJsonObject().addProperty("isOpenExcitation", "1");
        MyPerformanceActivity mine = open();
        waitFor("rewards", () -> text(mine, R.id.tv_month_performance).equals("3680.00 元"));
        assertEquals(View.GONE, mine.findViewById(R.id.ll_default_performance).getVisibility());
        assertEquals("120.00", text(mine, R.id.performance_reward_money_tv));
        assertEquals("距离3级奖励还差¥320.00", text(mine, R.id.performance_reward_level_tips_tv));
        mine.findViewById(R.id.performance_rewards_rl).performClick();

        PerformanceIncentiveActivity levels = opened(PerformanceIncentiveActivity.class);
        waitFor("levels", () -> shown(levels).contains("(距离3级奖励还差:¥320.00)"));
        // Counts exact matches, so the month figure must appear once, not twice.
        assertEquals(1, shown(levels).stream().filter("本月业绩:¥3680.00"::equals).count());
        // At this level the summary has no earned-reward line; the level-zero test expects the
        // opposite, with the tip shown without parentheses.
        assertFalse(shown(levels).contains("获得奖励:¥120.00"));
        levels.findViewById(R.id.performance_history_btn).performClick();
        HistoryPerformanceActivity history = opened(HistoryPerformanceActivity.class);
        waitFor("history", () -> shown(history).contains("我的业绩: 3200.00"));
        assertTrue(shown(history).contains("业绩奖励: 30.00"));
        // the row's detail: the level dialog is wide enough for its texts, each on one line
        near(withText(history, "我的业绩: 3200.00"), R.id.history_detail_iv).performClick();
        settle(100);
        assertEquals("(可获得3.00%提成)", ((TextView) dialog().findViewById(R.id.dialog_level_tips_info_tv)).getText().toString());
        // Each of the three dialog texts must fit on one line and have a height above zero.
        for (int id : new int[]{R.id.dialog_level_tips_info_tv, R.id.dialog_level_tips_tv, R.id.dialog_level_tv}) {
            TextView text = dialog().findViewById(id);
            assertTrue(text.getText() + ": " + text.getLineCount() + " lines, " + text.getHeight() + " px",
                    text.getLineCount() == 1 && text.getHeight() > 0);
        }
    }

    @Test
    public void levelZeroShowsTheLevelZeroSummary() throws Exception {
        backend.data("archive").getAsJsonObject().addProperty("isOpenExcitation", "1");
        // Level zero switches the levels screen to its other summary form.
        backend.data("archive").getAsJsonObject().addProperty("currentLevelValue", "0");
        MyPerformanceActivity mine = open();
        waitFor("rewards", () -> text(mine, R.id.tv_month_performance).equals("3680.00 元"));
        mine.findViewById(R.id.performance_rewards_rl).performClick();

        PerformanceIncentiveActivity levels = opened(PerformanceIncentiveActivity.class);
        waitFor("levels", () -> shown(levels).contains("距离1级奖励还差:¥320.00"));
        assertTrue(shown(levels).contains("获得奖励:¥120.00"));
        assertFalse(shown(levels).contains("(距离1级奖励还差:¥320.00)"));
    }

    @Test
    public void failedLoadSaysSo() throws Exception {
        // The backend's own message differs from the toast checked next, so the screen shows its
        // fixed text, not the server's.
        backend.fail("ShopSupport.GetNewGuiderArchiveInfo", "001", "服务异常");
        MyPerformanceActivity mine = open();
        waitFor("failure", () -> "加载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the month figure stays empty.
        assertEquals("", text(mine, R.id.tv_month_performance2));
    }

    @Test
    public void failedMonthLoadClosesTheLoadingDialog() throws Exception {
        // Untouched data gives this month two records totalling ¥457.00 on the detail screen.
        open().findViewById(R.id.tv_add).performClick();
        PerformanceNewDetailActivity detail = opened(PerformanceNewDetailActivity.class);
        waitFor("records", () -> shown(detail).contains("本月有2笔业绩记录，总共获得业绩 ¥457.00"));
        // The failure is set only after the first load, so just the month reload fails.
        backend.fail("ShopSupport.GetGuiderOnlineArchievementList", "001", "服务异常");
        detail.findViewById(R.id.tv_add).performClick();
        dialog().findViewById(R.id.month_dialog_OK_btn).performClick();
        // The loading dialog is captured right after confirming, before the failure arrives, so it
        // can be checked as closed afterwards.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("failure", () -> "前方网路拥堵，稍后再试~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());
    }
}
