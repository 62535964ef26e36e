package app.valrelin.live;

import android.app.Activity;

import app.valrelin.ScreenTest;
import app.valrelin.view.liveShow.LiveShowStreamingBaseActivity;
import app.valrelin.view.liveShow.LiveShowTaskActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Ways into the live screens. Nothing in the tree opens the live task list any more, so it starts by
 * its intent; the rest opens from it. The live screen's timer counts real seconds. A tall screen, so
 * that lists show all their rows.
 */
@Config(shadows = RealSleepClock.class, qualifiers = "h4000dp")
abstract class LiveScreens extends ScreenTest {

    private ActivityController<LiveShowStreamingBaseActivity> live;

    /** Ends the live screen's life as Android does after it finishes, which stops its timer. */
    @After
    public void destroyLive() {
        if (live != null) {
            live.pause().stop().destroy();
        }
    }

    /** The live screen the program opened. */
    protected LiveShowStreamingBaseActivity openedLive() throws Exception {
        android.content.Intent[] found = new android.content.Intent[1];
        waitFor("live screen", () -> {
            android.content.Intent next = nextStarted();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(LiveShowStreamingBaseActivity.class.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        live = Robolectric.buildActivity(LiveShowStreamingBaseActivity.class, found[0]).setup();
        return live.get();
    }

    protected Activity liveTasks() throws Exception {
        signIn();
        Activity tasks = start(LiveShowTaskActivity.class);
        waitFor("live tasks", () -> shown(tasks).contains("待确认任务") && shown(tasks).contains("会员日特惠直播"));
        return tasks;
    }

    /** The live task record of the backend. */
    protected com.google.gson.JsonObject liveTask(int liveId) {
        for (com.google.gson.JsonElement e : backend.data("liveTasks").getAsJsonArray()) {
            if (e.getAsJsonObject().get("liveId").getAsInt() == liveId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no live task " + liveId);
    }
}
