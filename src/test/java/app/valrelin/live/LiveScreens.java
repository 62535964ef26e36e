package app.valrelin.live;

import android.app.Activity;

import app.valrelin.ScreenTest;
import app.valrelin.view.liveShow.LiveShowTaskActivity;

import org.robolectric.annotation.Config;

/**
 * Ways into the live screens. Nothing in the tree opens the live task list any more, so it starts by
 * its intent; the rest opens from it. A tall screen, so that lists show all their rows.
 */
@Config(qualifiers = "h4000dp")
abstract class LiveScreens extends ScreenTest {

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

    /** A tap by touch on the list row that shows the view (the goods grid reads touches, not clicks). */
    protected void touch(android.view.View view) throws Exception {
        android.view.View row = view;
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (android.view.View) row.getParent();
        }
        android.view.View list = (android.view.View) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
