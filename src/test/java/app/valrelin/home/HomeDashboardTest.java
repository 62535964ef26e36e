/*
 * Tests for the home tab after the newer sign-in. They wait for the rank figure as the sign that
 * the dashboard has loaded, then compare the other figures, the task badge and the banner. A tap
 * helper waits past the tiles' tap guard, clicks a tile and takes the first started intent that
 * targets this app's own package. A table of tiles and expected screens drives most of the checks;
 * tiles that share a screen are told apart by their extras. Two more tests change the backend
 * first: one makes the guide-info call fail, one sets the open-task count to zero.
 */
package app.valrelin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.business.micro_shop.MicroShopActivity;
import app.valrelin.business.taskcenter.TaskCenterActivity;
import app.valrelin.business.topic_share.TopicShareActivity;
import app.valrelin.new_view.commission.MyCommissionActivity;
import app.valrelin.new_view.customerlist.ConversationListActivity;
import app.valrelin.new_view.customerlist.MyCustomerListActivity;
import app.valrelin.new_view.customerlist.customer_group.CustomerGroupActivity;
import app.valrelin.new_view.invite_vip.InviteVipActivity;
import app.valrelin.new_view.performance_rank.PerformanceRankActivity;
import app.valrelin.new_view.sale_detail.SaleDetailNewActivity;
import app.valrelin.new_view.send_coupons.SendCouponsActivity;
import app.valrelin.view.customerAnalysis.NewCustomerFeatureAnalysisActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The home dashboard (the home tab): its figures, task badge and banner, and the tiles
 * that open their screens.
 */
public class HomeDashboardTest extends ScreenTest {

    /** Taps a tile as a user does (the tiles ignore taps closer than 500 ms) and gives what it started. */
    private Intent tap(Activity home, int tile) throws Exception {
        // 550 ms is more than the 500 ms guard, so each tap in a quick series still counts.
        settle(550);
        home.findViewById(tile).performClick();
        Intent[] started = new Intent[1];
        waitFor("a screen from the tile", () -> {
            Intent next = nextStarted();
            // Intents without an explicit component, or aimed at another package, are passed over.
            // Only an intent for this app ends the wait.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(home.getPackageName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    @Test
    public void dashboardShowsFiguresAndTilesOpenTheirScreens() throws Exception {
        Activity home = signIn();
        // Only the rank figure is waited on; the other figures are read right away, on the
        // assumption that they arrived in the same load.
        waitFor("figures", () -> text(home, R.id.tv_performance_rank).equals("3"));
        assertEquals("今日268.00", text(home, R.id.tv_thisTodayTotalFee));
        assertEquals("184.00", text(home, R.id.tv_thisMonthCommission));
        assertEquals("今日13.40", text(home, R.id.tv_commission_today_monty));
        assertEquals("今日+1", text(home, R.id.tv_customer_count_today));
        assertEquals("2", text(home, R.id.tv_commission_rank));
        waitFor("task badge", () -> home.findViewById(R.id.tv_task_num).getVisibility() == View.VISIBLE);
        assertEquals("2", text(home, R.id.tv_task_num));
        waitFor("banner", () -> home.findViewById(R.id.home_banner).getVisibility() == View.VISIBLE);

        // Each row pairs a tile id with the screen class it must start. The array is of Object so
        // both types fit; they are cast back in the loop.
        Object[][] tiles = {
                {R.id.rl_msg, ConversationListActivity.class},
                {R.id.llyt_customer_count, MyCustomerListActivity.class},
                {R.id.llyt_thisMonthTotalFee, SaleDetailNewActivity.class},
                {R.id.llyt_thisMonthCommission, MyCommissionActivity.class},
                {R.id.tv_topic_share, TopicShareActivity.class},
                {R.id.tv_customer_group, CustomerGroupActivity.class},
                {R.id.tv_customer_portrait, NewCustomerFeatureAnalysisActivity.class},
                {R.id.tv_send_coupons, SendCouponsActivity.class},
                {R.id.rl_task, TaskCenterActivity.class},
        };
        for (Object[] tile : tiles) {
            // The started intent's component class must be the expected screen's class.
            assertEquals(((Class<?>) tile[1]).getName(), tap(home, (Integer) tile[0]).getComponent().getClassName());
        }
        // Both rank tiles open the same screen and differ only by rank_type: 1 here, 2 for the
        // commission rank. A missing extra reads as 0 and fails.
        Intent rank = tap(home, R.id.llyt_performance_rank);
        assertEquals(PerformanceRankActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals(1, rank.getIntExtra("rank_type", 0));
        assertEquals(2, tap(home, R.id.llyt_commission_rank).getIntExtra("rank_type", 0));
        // The three invite tiles share one screen, told apart by invite_vip_type: 2, 1 and 3.
        Intent invite = tap(home, R.id.tv_invite_white_vip);
        assertEquals(InviteVipActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(2, invite.getIntExtra("invite_vip_type", 0));
        assertEquals(1, tap(home, R.id.tv_invite_vip).getIntExtra("invite_vip_type", 0));
        assertEquals(3, tap(home, R.id.tv_invite_black_vip).getIntExtra("invite_vip_type", 0));
        // The shop tile and the commission-goods tile are told apart by page_FROM.
        Intent shop = tap(home, R.id.tv_micro_shop);
        assertEquals(MicroShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("page_micro_shop", shop.getStringExtra("page_FROM"));
        assertEquals("page_classification", tap(home, R.id.tv_commission_goods).getStringExtra("page_FROM"));
    }

    @Test
    public void failedGuideInfoShowsTheMessageAndLoadsNoFigures() throws Exception {
        // The guide-info call now answers with code "500" and this message; the toast must show
        // the same text.
        backend.fail("api/guides/app/invite/getLoginUserInfo", "500", "系统繁忙，请稍后再试");
        Activity home = signIn();
        waitFor("message", () -> "系统繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // After a pause, the figure and the name must still be empty: no figures load once the
        // guide info has failed.
        settle(500);
        assertEquals("", text(home, R.id.tv_thisMonthTotalFee));
        assertEquals("", text(home, R.id.tvMeUserName));
    }

    @Test
    public void noOpenTasksHidesTheBadge() throws Exception {
        // A task count of 0 must hide the badge, while the task entry itself stays visible.
        backend.data("taskNum").getAsJsonObject().addProperty("num", 0);
        Activity home = signIn();
        waitFor("figures", () -> text(home, R.id.tv_performance_rank).equals("3"));
        settle(300);
        assertEquals(View.GONE, home.findViewById(R.id.tv_task_num).getVisibility());
        assertTrue(home.findViewById(R.id.rl_task).isShown());
    }
}
