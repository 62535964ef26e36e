package app.valrelin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.liveShow.LiveShowStatisticBean;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.presenter.live.LiveShowPresenter;
import app.valrelin.view.liveShow.AcceptLiveTaskActivity;
import app.valrelin.view.liveShow.LiveShowTaskActivity;
import app.valrelin.view.liveShow.CheckKickOutDialog;
import app.valrelin.view.liveShow.CustomerInfoDialog;
import app.valrelin.view.liveShow.LiveShowChatAdapter;
import app.valrelin.view.liveShow.LiveShowCommodityActivity;
import app.valrelin.view.liveShow.LiveShowGoodsAdapter;
import app.valrelin.view.liveShow.LiveShowStreamingBaseActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Live tasks, and broadcasting a live show. */
public class LiveJobsTest extends LiveScreens {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void acceptLiveTask() throws Exception {
        // the tab counts the guide's tasks: a fourth one added makes 4
        com.google.gson.JsonObject fourth = liveTask(3).deepCopy();
        fourth.addProperty("liveId", 4);
        backend.data("liveTasks").getAsJsonArray().add(fourth);
        Activity tasks = liveTasks();
        assertTrue(shown(tasks).contains("直播任务(4)"));
        underTabOnly(tasks, R.id.v_live_show_task, R.id.tv_live_show_task, R.id.tv_live_show_history);

        tapRow(withText(tasks, "夏季新品护肤直播"));
        Activity accept = opened(AcceptLiveTaskActivity.class);
        waitFor("task detail", () -> shown(accept).contains("介绍三款补水新品"));
        assertTrue(shown(accept).contains("时长：60分钟"));
        // the task to confirm starts in the coming days, not in a past year
        String start = text(accept, R.id.tv_accept_task_start_time);
        assertTrue(start, IntStream.rangeClosed(0, 30).anyMatch(d -> start.startsWith("开播时间：" + LocalDate.now().plusDays(d).format(DateTimeFormatter.ofPattern("MM-dd")))));

        accept.findViewById(R.id.tv_submit).performClick();
        tapText(dialog(), "确定");
        waitFor("accepted", accept::isFinishing);
        assertEquals(1, liveTask(1).get("confirmType").getAsInt());
        // the list shares the accepted task: its sheet shows, and its texts read on it
        waitFor("share sheet", () -> shown(dialog()).contains("发布成功"));
        for (String said : Arrays.asList("发布成功", "直播任务已确认，快和小伙伴分享吧!", "朋友圈")) {
            assertTrue(said + " " + contrast(withText(dialog(), said)), contrast(withText(dialog(), said)) >= 3);
        }
        // opened again, the list shows it among the ones to broadcast
        Activity again = start(LiveShowTaskActivity.class);
        waitFor("accepted task", () -> shown(again).contains("夏季新品护肤直播") && !shown(again).contains("待确认任务"));

        tasks.findViewById(R.id.tv_live_show_history).performClick();
        settle(100);
        underTabOnly(tasks, R.id.v_live_show_history, R.id.tv_live_show_history, R.id.tv_live_show_task);
    }

    /**
     * 开始直播 opens the live screen with its stream; the job stops there (the goods popup's
     * colours are blank literals). Built up to that stop, the screen shows the count of the live's
     * goods as it loads them (both lists: the goods and the recommended ones), and none for live 3;
     * past it, the popup's rows and 修改 (the goods screen) as far as the blanks let them run.
     */
    @Test
    public void broadcastLiveShow() throws Exception {
        Activity tasks = liveTasks();
        // the live whose time has come (开始直播) starts today
        String begins = ((TextView) near(withText(tasks, "运动装备专场"), R.id.tv_live_launch_begin_time)).getText().toString();
        assertTrue(begins, begins.startsWith(LocalDate.now().format(DateTimeFormatter.ofPattern("MM月dd日"))));

        near(withText(tasks, "运动装备专场"), R.id.tv_live_launch_start).performClick();
        Intent live = started(LiveShowStreamingBaseActivity.class);
        assertEquals("2", live.getStringExtra("EXTRA_LIVE_ID"));
        assertEquals("rtmp://stub/live/2", live.getStringExtra("EXTRA_MEDIA_URL"));
        ActivityController<LiveShowStreamingBaseActivity> screen = Robolectric.buildActivity(LiveShowStreamingBaseActivity.class, live);
        try {
            screen.create();
        } catch (StringIndexOutOfBoundsException blank) {
            // Color.parseColor("") in the goods popup
        }
        TextView count = screen.get().findViewById(R.id.layout_live_show_real_time_goods_collection_num_tv);
        new LiveShowPresenter(screen.get(), screen.get()).fetchGoodsList("2");
        waitFor("goods count", () -> count.getVisibility() == View.VISIBLE && count.getText().toString().equals("1"));
        new LiveShowPresenter(screen.get(), screen.get()).fetchGoodsList("3");
        waitFor("no goods", () -> count.getVisibility() != View.VISIBLE);
        // past the blank: the popup's rows show each good's promotion price; 修改 adds a good, and
        // the recommended one that stays is still recommended
        assertEquals("运动水杯 ¥169.00 / 推荐 运动水杯", popupRows(screen.get(), "2"));
        // back with a new pick asks first: 确定 leaves without saving
        Activity left = pickThenBack(screen.get());
        tapText(dialog(), "确定");
        assertTrue(left.isFinishing());
        assertEquals("运动水杯 ¥169.00 / 推荐 运动水杯", popupRows(screen.get(), "2"));
        // and 取消 stays on the screen, where the pick is submitted
        Activity goods = pickThenBack(screen.get());
        tapText(dialog(), "取消");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing() && !goods.isFinishing());
        goods.findViewById(R.id.btn_submit).performClick();
        waitFor("submitted", goods::isFinishing);
        assertEquals("运动水杯 ¥169.00 保湿精华液 ¥238.00 / 推荐 运动水杯", popupRows(screen.get(), "2"));
        EventBus.getDefault().unregister(screen.get());
    }

    /** Opens the live's goods, picks 保湿精华液 beside the chosen one and goes back: the screen asks, with 取消 and 确定 shown. */
    private Activity pickThenBack(Activity screen) throws Exception {
        Activity goods = start(new Intent(screen, LiveShowCommodityActivity.class).putExtra("liveId", 2));
        waitFor("goods", () -> shown(goods).contains("保湿精华液") && shown(goods).contains("已选1件"));
        settle(300);
        touch(withText(goods.getWindow().getDecorView(), "保湿精华液"));
        goods.onBackPressed();
        settle(100);
        assertEquals("确定退出选择商品吗？", ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
        assertTrue(withText(dialog(), "取消").getHeight() > 0 && withText(dialog(), "确定").getHeight() > 0);
        return goods;
    }

    /** The goods popup's rows of the live (title, promotion price) as the screen loads them, then its recommended goods. */
    private String popupRows(Activity screen, String liveId) throws Exception {
        List<List<GoodsBean>> lists = new ArrayList<>();
        new LiveShowPresenter(screen, new LiveShowPresenter.Callback() {
            public void setLiveSeconds(int liveSeconds) {}
            public void setStatistic(LiveShowStatisticBean statisticBean) {}
            public void setLiveTask(LiveTaskBean liveTaskBean) {}
            public void setItemList(List<GoodsBean> itemList) { lists.add(itemList); }
            public void setRecommendList(List<GoodsBean> recommendItems) { lists.add(recommendItems); }
        }).fetchGoodsList(liveId);
        waitFor("goods lists", () -> lists.size() == 2);
        LiveShowGoodsAdapter rows = new LiveShowGoodsAdapter(screen);
        rows.setItems(lists.get(0));
        String shown = "";
        for (int i = 0; i < rows.getCount(); i++) {
            View row = View.inflate(screen, R.layout.item_live_streaming_goods, null);
            try {
                rows.getView(i, row, null);
            } catch (StringIndexOutOfBoundsException blank) {
                // Color.parseColor("") for a recommended row's tag, after its texts
            }
            shown += ((TextView) row.findViewById(R.id.item_live_streaming_title_tv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.item_live_streaming_member_price_tv)).getText() + " ";
        }
        shown += "/ 推荐";
        for (GoodsBean good : lists.get(1)) {
            shown += " " + good.getTitle();
        }
        return shown;
    }

    /** The shown underline spans its own tab, below it, and not the other tab. */
    private static void underTabOnly(Activity screen, int lineId, int tabId, int otherId) {
        View line = screen.findViewById(lineId), tab = screen.findViewById(tabId), other = screen.findViewById(otherId);
        int[] l = new int[2], t = new int[2], o = new int[2];
        line.getLocationInWindow(l);
        tab.getLocationInWindow(t);
        other.getLocationInWindow(o);
        assertTrue(line.isShown() && line.getHeight() > 0 && l[1] >= t[1] + tab.getHeight());
        assertTrue(l[0] < t[0] + tab.getWidth() && t[0] < l[0] + line.getWidth());
        assertTrue(l[0] + line.getWidth() <= o[0] || o[0] + other.getWidth() <= l[0]);
    }

    /** What the live screen hears on the event bus. */
    public static class Posted {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            events.add(event);
        }
    }

    /**
     * 踢出直播间: the live screen stops at a blank, so its viewer sheet is opened for the live show as
     * the screen does; the sheet shows the customer's figures, and the first kick-out is reported to
     * the screen, a second not.
     */
    @Test
    public void kickOutAViewer() throws Exception {
        Activity tasks = liveTasks();
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        CustomerInfoDialog sheet = new CustomerInfoDialog(tasks);
        sheet.showCustomer("1001", "2");
        TextView month = sheet.findViewById(R.id.month_consumer_money_tv);
        waitFor("figures", () -> month.getText().toString().equals("¥520.00"));
        assertEquals("¥2680.00", ((TextView) sheet.findViewById(R.id.total_consumer_money_tv)).getText().toString());
        assertEquals("8", ((TextView) sheet.findViewById(R.id.total_order_num_tv)).getText().toString());
        sheet.findViewById(R.id.kick_out_action_tv).performClick();
        settle(100); // ButterKnife takes the next tap once the main looper has run
        tapText(dialog(), "确定");
        waitFor("kicked out", () -> posted.events.contains("KickOutSuccess"));
        assertEquals("[\"1001\"]", liveTask(2).get("kickedOut").toString());
        CheckKickOutDialog again = new CheckKickOutDialog(tasks, "2", "1001");
        again.show();
        tapText(dialog(), "确定");
        waitFor("answered", () -> !again.isShowing());
        assertEquals("您已经踢出过该观众，无需重复操作", ShadowToast.getTextOfLatestToast());
        assertEquals(1, posted.events.size());
        EventBus.getDefault().unregister(posted);
    }

    /** Twenty tasks to confirm fill the list's first page: the tasks to broadcast, on the next page, show under their own title. */
    @Test
    public void tasksToBroadcastOnTheNextPage() throws Exception {
        com.google.gson.JsonArray all = backend.data("liveTasks").getAsJsonArray();
        com.google.gson.JsonElement sport = all.remove(1), member = all.remove(1);
        for (int i = 0; i < 19; i++) {
            com.google.gson.JsonObject more = liveTask(1).deepCopy();
            more.addProperty("liveId", 10 + i);
            all.add(more);
        }
        all.add(sport);
        all.add(member);
        signIn();
        Activity tasks = start(LiveShowTaskActivity.class);
        waitFor("first page", () -> shown(tasks).contains("夏季新品护肤直播"));
        android.widget.ListView list = ((com.sylarix.module.pulltorefresh.PullToRefreshListView) tasks.findViewById(R.id.pull_to_refresh_adapter_view)).getRefreshableView();
        // a slow drag up the whole list, as a user reading on to its end
        long now = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, bottom = list.getHeight() - 10f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, bottom, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 1000, android.view.MotionEvent.ACTION_MOVE, x, 10f, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 2000, android.view.MotionEvent.ACTION_MOVE, x, 10f, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 3000, android.view.MotionEvent.ACTION_UP, x, 10f, 0));
        waitFor("next page", () -> shown(tasks).contains("待开播任务"));
        list.setSelection(list.getCount() - 1);
        waitFor("its tasks", () -> shown(tasks).contains("运动装备专场") && shown(tasks).contains("会员日特惠直播"));
    }

    /** A viewer without a nickname: a chat row shows the message alone, and a share row (type 8) shows its text. */
    @Test
    public void chatOfAViewerWithoutNickname() throws Exception {
        LiveShowChatAdapter chat = new LiveShowChatAdapter(signIn());
        com.google.gson.Gson gson = new com.google.gson.Gson();
        chat.addData(Arrays.asList(
                gson.fromJson("{messageType: 0, senderType: '1', content: '主播好', isOwnMember: '0'}", com.bean.CustomMsgBean.class),
                gson.fromJson("{messageType: 8, senderType: '2', content: '分享了直播'}", com.bean.CustomMsgBean.class)));
        assertEquals("主播好", ((TextView) chat.getView(0, null, null).findViewById(R.id.type_msg_chat_tv)).getText().toString());
        assertEquals("分享了直播", ((TextView) chat.getView(1, null, null).findViewById(R.id.type_msg_other_tv)).getText().toString());
    }
}
