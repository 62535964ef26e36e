package app.valrelin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.valrelin.R;
import app.valrelin.model.event.SenderInfoEvent;
import app.valrelin.view.liveShow.AcceptLiveTaskActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** Jobs 83-84: live tasks, and broadcasting a live show. */
public class LiveJobsTest extends LiveScreens {

    @Test
    public void acceptLiveTask() throws Exception {
        Activity tasks = liveTasks();
        assertTrue(shown(tasks).contains("直播任务(3)"));

        tapRow(withText(tasks, "夏季新品护肤直播"));
        Activity accept = opened(AcceptLiveTaskActivity.class);
        waitFor("task detail", () -> shown(accept).contains("介绍三款补水新品"));
        assertTrue(shown(accept).contains("时长：60分钟"));

        accept.findViewById(R.id.tv_submit).performClick();
        tapText(dialog(), "确定");
        waitFor("accepted", accept::isFinishing);
        assertEquals(1, liveTask(1).get("confirmType").getAsInt());
    }

    @Test
    public void broadcastLiveShow() throws Exception {
        Activity tasks = liveTasks();

        near(withText(tasks, "运动装备专场"), R.id.tv_live_launch_start).performClick();
        Activity live = openedLive();
        // on air, with the count of the goods chosen for this live
        waitFor("on air", () -> shown(live).contains("观众：12人") && !shown(live).contains("正在进入直播...")
                && text(live, R.id.layout_live_show_real_time_goods_collection_num_tv).equals("1"));

        live.findViewById(R.id.layout_live_show_head_close_iv).performClick();
        tapText(dialog(), "结束");
        waitFor("ended", live::isFinishing);
        assertEquals(2, liveTask(2).get("liveStatus").getAsInt());
    }

    @Test
    public void viewerIsKickedOut() throws Exception {
        Activity tasks = liveTasks();
        near(withText(tasks, "运动装备专场"), R.id.tv_live_launch_start).performClick();
        Activity live = openedLive();
        waitFor("on air", () -> shown(live).contains("观众：12人"));

        // a tap on a viewer's name in the live chat (LiveShowChatAdapter) posts the viewer
        SenderInfoEvent viewer = new SenderInfoEvent(0, "1001");
        EventBus.getDefault().postSticky(viewer);
        settle(100);
        EventBus.getDefault().removeStickyEvent(viewer);
        dialog().findViewById(R.id.kick_out_action_tv).performClick();
        settle(100);
        tapText(dialog(), "确定");
        // host:kickOutCustomerFromLive with the live and the viewer
        waitFor("kicked out", () -> liveTask(2).has("kickedOut"));
        assertEquals("1001", liveTask(2).get("kickedOut").getAsString());
    }
}
