/*
 * Checks the rules behind the live-task screens. The task tests open the list through liveTasks
 * and then drive one screen. The records from liveTask(n) are edited before a screen opens to set
 * up a case, such as a missing cover. They are read back after a tap to see what the screen
 * stored, such as confirmType or rejectReason. Three tests measure or draw a label span and an
 * entry banner directly, without any screen.
 */
package app.valrelin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.liveShow.AcceptLiveTaskActivity;
import app.valrelin.view.liveShow.LiveOwnCustomerView;
import app.valrelin.view.liveShow.LiveShowCommodityActivity;
import app.valrelin.view.liveShow.LiveShowExpiredHistoryActivity;
import app.valrelin.view.liveShow.LiveShowRelevanceActivity;
import app.valrelin.view.liveShow.LiveShowTaskDetailActivity;
import app.valrelin.view.liveShow.TextImageSpan;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the live jobs rest on: the cover, refusing, reminders, history, the live's own end. */
public class LiveRulesTest extends LiveScreens {

    @Test
    public void taskWithoutCoverCannotBeAccepted() throws Exception {
        // The cover is removed before the list opens, so submitting stops at the cover toast and
        // the screen stays open.
        liveTask(1).remove("livePicUrl");
        Activity tasks = liveTasks();
        tapRow(withText(tasks, "夏季新品护肤直播"));
        Activity accept = opened(AcceptLiveTaskActivity.class);
        waitFor("task detail", () -> shown(accept).contains("介绍三款补水新品"));

        accept.findViewById(R.id.tv_submit).performClick();
        assertEquals("暂未设置直播封面", ShadowToast.getTextOfLatestToast());
        assertFalse(accept.isFinishing());
    }

    @Test
    public void refusingNeedsAReason() throws Exception {
        Activity tasks = liveTasks();
        tapRow(withText(tasks, "夏季新品护肤直播"));
        Activity accept = opened(AcceptLiveTaskActivity.class);
        waitFor("task detail", () -> shown(accept).contains("介绍三款补水新品"));

        accept.findViewById(R.id.refuse_task_tv).performClick();
        // The refuse tap opens a dialog whose tv_issue_one entry opens the reason dialog; that
        // dialog is held so both confirm taps reach it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_issue_one).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        // With the reason left empty, confirming gives a toast and nothing else; the same button
        // works once text is set.
        reason.findViewById(R.id.dialog_edit_confirm_btn).performClick();
        assertEquals("请输入原因", ShadowToast.getTextOfLatestToast());

        ((EditText) reason.findViewById(R.id.dialog_edit_et)).setText("当天不在门店");
        reason.findViewById(R.id.dialog_edit_confirm_btn).performClick();
        waitFor("refused", accept::isFinishing);
        // A refusal stores confirmType 2 together with the typed reason, while acceptLiveTask
        // expects 1 after an acceptance.
        assertEquals(2, liveTask(1).get("confirmType").getAsInt());
        assertEquals("当天不在门店", liveTask(1).get("rejectReason").getAsString());
    }

    @Test
    public void goodsAreChosenForTheLive() throws Exception {
        Activity tasks = liveTasks();
        tapRow(withText(tasks, "夏季新品护肤直播"));
        Activity accept = opened(AcceptLiveTaskActivity.class);
        waitFor("task detail", () -> shown(accept).contains("介绍三款补水新品"));

        accept.findViewById(R.id.live_display_rl).performClick();
        Activity goods = opened(LiveShowCommodityActivity.class);
        // 已选1件 counts the good the live already had chosen before this screen opened.
        waitFor("goods", () -> shown(goods).contains("保湿精华液") && shown(goods).contains("已选1件"));
        assertTrue(shown(goods).contains("¥258.0"));
        // 分类 opens the category drawer, whose list holds the goods' categories
        tapText(goods.getWindow().getDecorView(), "分类");
        android.support.v4.widget.DrawerLayout drawer = goods.findViewById(R.id.drawer_layout);
        // the drawer slides as it draws: let it run to its end
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(android.view.Gravity.END));
        RecyclerView categories = goods.findViewById(R.id.rv_category_list);
        // The category list fills after the drawer opens; four rows are expected, and the first
        // two names are read by position.
        waitFor("categories", () -> categories.getChildCount() == 4);
        TextView first = categories.getChildAt(0).findViewById(R.id.tv_category_name);
        TextView second = categories.getChildAt(1).findViewById(R.id.tv_category_name);
        assertEquals("美妆护肤 面部护理", first.getText() + " " + second.getText());
        // picking 美妆护肤 closes the drawer and lists its goods alone
        RecyclerView grid = goods.findViewById(R.id.commodity_recycler);
        // Before filtering, the grid holds all three goods; the 美妆护肤 category keeps two, without
        // 运动水杯.
        assertEquals(3, grid.getAdapter().getItemCount());
        categories.getChildAt(0).performClick();
        waitFor("the category's goods", () -> grid.getAdapter().getItemCount() == 2);
        assertFalse(shown(grid).contains("运动水杯"));
        // Touching the unchosen 保湿精华液 adds it to the live's choice before submitting.
        touch(withText(goods.getWindow().getDecorView(), "保湿精华液"));
        goods.findViewById(R.id.btn_submit).performClick();
        waitFor("submitted", goods::isFinishing);
        // reopened, it shows the goods chosen before (data.json liveItems) and the one added as chosen
        assertEquals("6002,6001", chosen(tasks, 1, "已选2件"));
        // 会员日特惠直播 has no goods chosen yet: the one added is its only one
        Activity other = start(new android.content.Intent(tasks, LiveShowCommodityActivity.class).putExtra("liveId", 3));
        waitFor("goods of live 3", () -> shown(other).contains("保湿精华液"));
        settle(300);
        touch(withText(other.getWindow().getDecorView(), "保湿精华液"));
        other.findViewById(R.id.btn_submit).performClick();
        waitFor("submitted", other::isFinishing);
        // Worked through: live 1 had 6002 and gained 保湿精华液, which reads back as 6002,6001 under
        // 已选2件. Live 3 gained only that good, which reads back as 6001 under 已选1件.
        assertEquals("6001", chosen(tasks, 3, "已选1件"));
        // and its task counts it
        Activity counted = start(new android.content.Intent(tasks, AcceptLiveTaskActivity.class).putExtra("liveId", 3));
        TextView count = counted.findViewById(R.id.tv_accept_task_has_select);
        // The task detail of live 3 reads the new choice, and its count view shows 1 once loaded.
        waitFor("count of goods", () -> count.isShown() && count.getText().toString().equals("1"));
    }

    /** The ids of the goods a reopened goods screen of the live shows as chosen, once it shows the count. */
    private String chosen(Activity tasks, int liveId, String count) throws Exception {
        // Each call opens a new goods screen for the live, so the ids come from what that screen
        // loads.
        Activity goods = start(new android.content.Intent(tasks, LiveShowCommodityActivity.class).putExtra("liveId", liveId));
        // The count text is awaited because the chosen-goods list below fills when the screen's
        // data arrives; reading earlier could return too few ids.
        waitFor("chosen goods of live " + liveId, () -> shown(goods).contains(count));
        String ids = "";
        for (app.valrelin.model.javabean.store.GoodsBean g : ((app.valrelin.view.liveShow.addcommodity.LiveShowCommodityRecyclerAdapter)
                ((RecyclerView) goods.findViewById(R.id.small_recycler)).getAdapter()).getGoods()) {
            // Joins the ids in adapter order with commas and no leading comma: goods 6002 then
            // 6001 give "6002,6001", and an empty list gives an empty string.
            ids += (ids.isEmpty() ? "" : ",") + g.getLocalItemId();
        }
        return ids;
    }

    /** Opened by a link, the task detail reads the live from it; a link without a live id opens it empty. */
    @Test
    public void taskDetailOpensFromALink() throws Exception {
        Activity tasks = liveTasks();
        // The live id comes from the link's liveId query parameter; 3 is the task titled 会员日特惠直播.
        Activity linked = start(new android.content.Intent(tasks, LiveShowTaskDetailActivity.class).setData(android.net.Uri.parse("guider://live?liveId=3")));
        waitFor("task of the link", () -> shown(linked).contains("会员日特惠直播"));
        Activity bare = start(new android.content.Intent(tasks, LiveShowTaskDetailActivity.class).setData(android.net.Uri.parse("guider://live")));
        // An absence cannot be waited for, so the screen gets 300 ms to load before the title is
        // checked as missing.
        settle(300);
        assertFalse(shown(bare).contains("会员日特惠直播"));
    }

    /** A label span draws its background as wide as it sizes it: 1.3 times its text. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void labelSpanDrawsItsBackgroundAtItsSize() {
        TextImageSpan span = new TextImageSpan(RuntimeEnvironment.getApplication(), R.drawable.bg_11p_red, "直播中");
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setTextSize(30f);
        android.graphics.Rect text = new android.graphics.Rect();
        // Measures the label's text at size 30, because the background is expected to reach 1.3
        // times this width.
        paint.getTextBounds("直播中", 0, 3, text);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(400, 100, android.graphics.Bitmap.Config.ARGB_8888);
        // The label is drawn at x 0 on a line with top 0, baseline 40 and bottom 60, onto a bitmap
        // that starts fully transparent.
        span.draw(new android.graphics.Canvas(drawn), "直播中", 0, 3, 0, 0, 40, 60, paint);
        // Example: a text 90 px wide gives right = 117, so pixel 115 must be opaque and pixel 119
        // clear; row 10 lies inside the line's band from 0 to 60.
        int right = (int) (text.width() * 1.3);
        assertEquals(0xff, android.graphics.Color.alpha(drawn.getPixel(right - 2, 10)));
        assertEquals(0, android.graphics.Color.alpha(drawn.getPixel(right + 2, 10)));
    }

    /** A label span on a later line draws as on the first, moved down to its own line: its label over its own background. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void labelSpanOnALaterLineDrawsOnItsOwnLine() {
        TextImageSpan span = new TextImageSpan(RuntimeEnvironment.getApplication(), R.drawable.bg_11p_red, "直播中");
        android.graphics.Bitmap first = android.graphics.Bitmap.createBitmap(400, 200, android.graphics.Bitmap.Config.ARGB_8888);
        span.draw(new android.graphics.Canvas(first), "直播中", 0, 3, 0, 0, 40, 60, new android.graphics.Paint());
        android.graphics.Bitmap second = android.graphics.Bitmap.createBitmap(400, 200, android.graphics.Bitmap.Config.ARGB_8888);
        // The later line has the same shape shifted down by 60: top 60, baseline 100, bottom 120.
        span.draw(new android.graphics.Canvas(second), "直播中", 0, 3, 0, 60, 100, 120, new android.graphics.Paint());
        // Rows 60 to 199 of the second bitmap are compared with rows 0 to 139 of the first. A
        // label or background drawn at the first line's place instead of its own makes them
        // differ.
        assertTrue(android.graphics.Bitmap.createBitmap(second, 0, 60, 400, 140).sameAs(android.graphics.Bitmap.createBitmap(first, 0, 0, 400, 140)));
    }

    /** A customer's entry banner with a level keeps to its text: the level badge is no taller than the name beside it. */
    @Test
    public void customerEnterBannerKeepsToItsText() {
        LiveOwnCustomerView banner = new LiveOwnCustomerView(RuntimeEnvironment.getApplication());
        banner.showEnterMessage("3", "小美");
        // An exact width of 1080 and an unspecified height let each child take the height of its
        // own content, so the two heights can be compared.
        banner.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        // Child 0 is taken as the badge and child 1 as the name; on failure the message shows both
        // heights.
        assertTrue(banner.getChildAt(0).getMeasuredHeight() + " > " + banner.getChildAt(1).getMeasuredHeight(),
                banner.getChildAt(0).getMeasuredHeight() <= banner.getChildAt(1).getMeasuredHeight());
    }

    @Test
    public void reminderIsSetForALiveNotYetDue() throws Exception {
        Activity tasks = liveTasks();

        near(withText(tasks, "会员日特惠直播"), R.id.iv_live_task_is_open_remind).performClick();
        // Tapping the reminder icon beside live 3 changes its record, whose isOpenRemind is
        // awaited until it reads 1.
        waitFor("reminder set", () -> liveTask(3).get("isOpenRemind").getAsInt() == 1);
    }

    @Test
    public void historyShowsEndedAndCancelledLives() throws Exception {
        Activity tasks = liveTasks();

        tasks.findViewById(R.id.tv_live_show_history).performClick();
        // Both the title and 86 must appear before the row is used.
        waitFor("history", () -> shown(tasks).contains("五一护肤直播") && shown(tasks).contains("86"));
        near(withText(tasks, "五一护肤直播"), R.id.llyt_livehistory_relevance).performClick();
        Activity relevance = opened(LiveShowRelevanceActivity.class);
        waitFor("goods of the live", () -> shown(relevance).contains("保湿精华液"));
        // the figures of another live (运动装备专场, opened from its end screen) are its own
        Activity ended = start(new android.content.Intent(tasks, LiveShowRelevanceActivity.class).putExtra("liveId", 2));
        waitFor("goods of live 2", () -> shown(ended).contains("运动水杯"));
        assertFalse(shown(ended).contains("保湿精华液"));

        // tv_rightBtn on the task list opens the cancelled lives, which must not include the ended
        // 五一护肤直播.
        tasks.findViewById(R.id.tv_rightBtn).performClick();
        Activity cancelled = opened(LiveShowExpiredHistoryActivity.class);
        waitFor("cancelled lives", () -> shown(cancelled).contains("母亲节直播"));
        assertFalse(shown(cancelled).contains("五一护肤直播"));
    }
}
