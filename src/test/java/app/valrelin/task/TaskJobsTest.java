package app.valrelin.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.valrelin.R;
import app.valrelin.business.taskcenter.AssignTaskActivity;
import app.valrelin.business.taskcenter.ChooseGuideActivity;
import app.valrelin.new_view.invite_vip.InviteVipActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The task centre: from the home tile 任务中心 to the task list, a task's detail,
 * closing it and assigning a new one.
 */
public class TaskJobsTest extends TaskScreens {

    /** The manager's in-progress tasks are those assigned; the filter switches to those joined. */
    @Test
    public void seeMyTasks() throws Exception {
        Activity center = taskCenter();
        assertTrue(shown(center).containsAll(java.util.Arrays.asList("2/5", "剩余29天", "去完成")));
        assertFalse(shown(center).contains(COUPON_TASK));

        tapText(center.getWindow().getDecorView(), "我指派的");
        waitFor("joined tasks", () -> shown(center).contains(COUPON_TASK));
        assertEquals("我参与的", text(center, R.id.tv_filter));
        assertFalse(shown(center).contains(INVITE_TASK));
    }

    /** The task's detail shows its progress, and 去完成 opens what the task asks (an invitation). */
    @Test
    public void openTaskAndDoIt() throws Exception {
        Activity detail = detail(taskCenter(), INVITE_TASK);
        assertTrue(shown(detail).toString(), shown(detail).containsAll(java.util.Arrays.asList("任务进度 :   2/5人", "邀请注册达到 5 人", "(已选2人)", "周导购")));

        tapText(detail.getWindow().getDecorView(), "去完成");
        Activity invite = opened(InviteVipActivity.class);
        assertEquals("邀请会员", text(invite, R.id.tv_titleName));
    }

    /** The manager changes a task's time to today only, and the days left follow it; then closes it, and it leaves 进行中 and shows under 最近关闭. */
    @Test
    public void closeTask() throws Exception {
        Activity center = taskCenter();
        Activity changed = detail(center, INVITE_TASK);
        changed.findViewById(R.id.tv_choose_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_change_select_type).performClick();
        // (a tap right after another is dropped, as ButterKnife's taps are, until the looper runs)
        settle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_complete).performClick();
        waitFor("saved", () -> "修改任务成功".equals(ShadowToast.getTextOfLatestToast()));
        changed.finish();
        backTo(center);
        waitFor("days left on the list", () -> tab(center, 0).contains("剩余0天"));
        Activity detail = detail(center, INVITE_TASK);
        assertEquals("剩余0天", text(detail, R.id.tv_choose_time));
        tapText(detail.getWindow().getDecorView(), "关闭任务");
        tapText(dialog(), "确定");
        waitFor("closed", () -> "关闭成功".equals(ShadowToast.getTextOfLatestToast()) && detail.isFinishing());

        backTo(center);
        waitFor("task under 最近关闭", () -> tab(center, 1).contains(INVITE_TASK));
        assertTrue(tab(center, 0).contains("最近没有指派任务哦~"));
        assertTrue(tab(center, 1).contains("查看详情"));
    }

    /** The manager fills in a new task, picks a guide and publishes it; the list and its detail show it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void assignTask() throws Exception {
        Activity center = taskCenter();
        center.findViewById(R.id.tv_sendNewTask).performClick();
        AssignTaskActivity form = opened(AssignTaskActivity.class);

        ((EditText) form.findViewById(R.id.et_taskname)).setText("周末邀请会员");
        form.findViewById(R.id.tv_choose_type).performClick();
        RadioGroup types = ShadowDialog.getLatestDialog().findViewById(R.id.rg_container);
        ((RadioButton) shownText(types, "邀请注册新用户")).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        ((EditText) form.findViewById(R.id.et_sale_money)).setText("8");
        form.findViewById(R.id.ll_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_complete).performClick();
        form.findViewById(R.id.iv_add).performClick();
        ChooseGuideActivity guides = opened(ChooseGuideActivity.class);
        waitFor("guides", () -> shown(guides).contains("周导购"));
        tapText(guides.getWindow().getDecorView(), "周导购");
        guides.findViewById(R.id.btn_ok).performClick();
        deliverResult(form, guides);
        assertTrue(shown(form).contains("(已选1人)"));

        form.findViewById(R.id.btn_ok).performClick();
        settle(100);
        // the confirmation has its own surface: its question reads on it, not on the form below
        assertTrue(contrast(withText(dialog(), "确定发布？")) >= 3);
        tapText(dialog(), "确定");
        waitFor("created", () -> "创建成功".equals(ShadowToast.getTextOfLatestToast()) && form.isFinishing());
        backTo(center);
        waitFor("new task listed", () -> shown(center).contains("周末邀请会员"));
        assertTrue(shown(center).contains("0/8"));
        Activity detail = detail(center, "周末邀请会员");
        assertTrue(shown(detail).toString(), shown(detail).containsAll(java.util.Arrays.asList("邀请注册达到 8 人", "(已选1人)", "周导购")));
        assertTrue(text(detail, R.id.tv_choose_time), text(detail, R.id.tv_choose_time).matches("剩余\\d+天"));
        assertEquals("任务进度 :   0/8人", text(detail, R.id.tv_task_progress));
        // a new task (buttonType 1) keeps the action button's layout default: worded, in red
        android.widget.Button action = detail.findViewById(R.id.btn_1);
        assertTrue(action.getLayout().getLineWidth(0) > 0 && "查看详情".equals(action.getText().toString()));
        assertEquals(detail.getResources().getColor(R.color.d70000f), action.getCurrentTextColor());
    }
}
