package app.valrelin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import app.valrelin.R;
import app.valrelin.view.liveShow.AcceptLiveTaskActivity;
import app.valrelin.view.liveShow.LiveShowStreamingBaseActivity;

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

    /**
     * 开始直播 opens the live screen with its stream; the job stops there (the goods popup's
     * colours are blank literals).
     */
    @Test
    public void broadcastLiveShow() throws Exception {
        Activity tasks = liveTasks();

        near(withText(tasks, "运动装备专场"), R.id.tv_live_launch_start).performClick();
        Intent live = started(LiveShowStreamingBaseActivity.class);
        assertEquals("2", live.getStringExtra("EXTRA_LIVE_ID"));
        assertEquals("rtmp://stub/live/2", live.getStringExtra("EXTRA_MEDIA_URL"));
    }
}
