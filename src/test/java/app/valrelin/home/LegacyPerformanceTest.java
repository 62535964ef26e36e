package app.valrelin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.view.achievement.MyPerformanceActivity;
import app.valrelin.view.achievement.PerformanceNewDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 16, the older "my performance" screen (started by its intent after the older login) and its
 * performance detail.
 */
public class LegacyPerformanceTest extends ScreenTest {

    private MyPerformanceActivity open() throws Exception {
        signInLegacy();
        return start(MyPerformanceActivity.class);
    }

    @Test
    public void myPerformanceAndItsDetail() throws Exception {
        MyPerformanceActivity mine = open();
        waitFor("figures", () -> text(mine, R.id.tv_month_performance2).equals("¥3680.00"));
        assertEquals("¥268.00", text(mine, R.id.tv_today_performance2));
        assertEquals("3", text(mine, R.id.tv_ranking_no2));
        assertEquals(View.GONE, mine.findViewById(R.id.ll_show_performance_award).getVisibility());
        mine.findViewById(R.id.tv_add).performClick();

        PerformanceNewDetailActivity detail = opened(PerformanceNewDetailActivity.class);
        waitFor("records", () -> shown(detail).contains("业绩：+ 268.00"));
        assertTrue(shown(detail).toString(), shown(detail).stream().anyMatch(t -> t.endsWith("总共获得业绩 ¥457.00")));
    }

    @Test
    public void rewardLevelsShowWhatIsLeftToTheNextLevel() throws Exception {
        backend.data("archive").getAsJsonObject().addProperty("isOpenExcitation", "1");
        MyPerformanceActivity mine = open();
        waitFor("rewards", () -> text(mine, R.id.tv_month_performance).equals("3680.00 元"));
        assertEquals(View.GONE, mine.findViewById(R.id.ll_default_performance).getVisibility());
        assertEquals("120.00", text(mine, R.id.performance_reward_money_tv));
        assertEquals("距离3级奖励还差¥320.00", text(mine, R.id.performance_reward_level_tips_tv));
    }

    @Test
    public void failedLoadSaysSo() throws Exception {
        backend.fail("ShopSupport.GetNewGuiderArchiveInfo", "001", "服务异常");
        MyPerformanceActivity mine = open();
        waitFor("failure", () -> "加载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(mine, R.id.tv_month_performance2));
    }
}
