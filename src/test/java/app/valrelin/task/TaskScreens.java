package app.valrelin.task;

import android.app.Activity;
import android.view.View;

import app.valrelin.R;
import app.valrelin.ScreenTest;
import app.valrelin.business.taskcenter.TaskCenterActivity;
import app.valrelin.business.taskcenter.TaskDetailActivity;

import org.robolectric.annotation.Config;

/**
 * Ways into the task centre as the store manager of the stand-in's account opens it. A tall
 * screen, so that lists show all their rows.
 */
@Config(qualifiers = "h2000dp")
abstract class TaskScreens extends ScreenTest {

    static final String INVITE_TASK = "本月邀请5名新会员";
    static final String COUPON_TASK = "发放满200减30券";

    /** Signs in and taps the home's task tile; gives the task centre once its list has come. */
    protected Activity taskCenter() throws Exception {
        Activity home = signIn();
        home.findViewById(R.id.rl_task).performClick();
        Activity center = opened(TaskCenterActivity.class);
        waitFor("task list", () -> shown(center).contains(INVITE_TASK));
        return center;
    }

    protected Activity detail(Activity center, String task) throws Exception {
        tapText(center.getWindow().getDecorView(), task);
        Activity detail = opened(TaskDetailActivity.class);
        waitFor("task detail", () -> shown(detail).contains(task));
        return detail;
    }

    /** What a tab of the task centre shows (0 进行中, 1 最近关闭). */
    protected static java.util.List<String> tab(Activity center, int index) {
        android.support.v4.view.ViewPager pager = center.findViewById(R.id.vp_taskCenter);
        View page = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(index).getView();
        return shown(page);
    }
}
