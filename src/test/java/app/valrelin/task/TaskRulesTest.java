package app.valrelin.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;

import app.valrelin.R;
import app.valrelin.business.give_coupon.GiveCouponActivity;
import app.valrelin.business.taskcenter.AssignTaskActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the task jobs rest on: the assign form's checks, a coupon task's target, the pin flag. */
public class TaskRulesTest extends TaskScreens {

    /** Taps 确定 (after the form's guard against quick repeat taps) and gives the toast shown. */
    private void confirm(Activity form, String toast) throws InterruptedException {
        settle(600);
        form.findViewById(R.id.btn_ok).performClick();
        settle(100);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void assignFormSaysWhatIsMissing() throws Exception {
        Activity center = taskCenter();
        center.findViewById(R.id.tv_sendNewTask).performClick();
        AssignTaskActivity form = opened(AssignTaskActivity.class);
        confirm(form, "请输入任务名称");
        ((EditText) form.findViewById(R.id.et_taskname)).setText("周末邀请会员");
        confirm(form, "请输入任务达标要求");
        ((EditText) form.findViewById(R.id.et_sale_money)).setText("8");
        confirm(form, "请选择任务类型");
        form.findViewById(R.id.tv_choose_type).performClick();
        ((RadioButton) shownText(dialog(), "导购派券")).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        confirm(form, "请确定任务时间");
        form.findViewById(R.id.ll_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_complete).performClick();
        confirm(form, "请选择参与导购");
    }

    /** A coupon task's 去完成 opens the give-coupon screen for its coupon, with the count still to send. */
    @Test
    public void couponTaskOpensItsCoupon() throws Exception {
        Activity center = taskCenter();
        tapText(center.getWindow().getDecorView(), "我指派的");
        waitFor("joined tasks", () -> shown(center).contains(COUPON_TASK));
        Activity detail = detail(center, COUPON_TASK);
        tapText(detail.getWindow().getDecorView(), "去完成");
        GiveCouponActivity give = opened(GiveCouponActivity.class);
        assertEquals("CP001", give.getIntent().getStringExtra("coupon_no"));
        assertTrue(shown(give).contains("该券目前剩余可发张数：95张"));
    }

    /** Unpinning is sent at once and kept: the detail opened again shows it. */
    @Test
    public void unpinIsKept() throws Exception {
        Activity center = taskCenter();
        Activity detail = detail(center, INVITE_TASK);
        ((RadioButton) detail.findViewById(R.id.rb_no)).setChecked(true);
        waitFor("saved", () -> "修改任务成功".equals(ShadowToast.getTextOfLatestToast()));
        detail.finish();
        Activity again = detail(center, INVITE_TASK);
        assertTrue(((RadioButton) again.findViewById(R.id.rb_no)).isChecked());
    }

    /** Unpinning after a new time range was picked keeps that range: the pin update sends it too. */
    @Test
    public void unpinKeepsAPickedTime() throws Exception {
        Activity center = taskCenter();
        Activity detail = detail(center, INVITE_TASK);
        detail.findViewById(R.id.tv_choose_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_complete).performClick();
        waitFor("time saved", () -> "修改任务成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject task = backend.data("tasks").getAsJsonArray().get(0).getAsJsonObject();
        String end = task.get("endTime").getAsString();
        ShadowToast.reset();
        ((RadioButton) detail.findViewById(R.id.rb_no)).setChecked(true);
        waitFor("pin saved", () -> "修改任务成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(end, task.get("endTime").getAsString());
    }

    /** 查看进度详情 lists each guide of the task with their progress in that task. */
    @Test
    public void progressDetails() throws Exception {
        Activity center = taskCenter();
        Activity detail = detail(center, INVITE_TASK);
        tapText(detail.getWindow().getDecorView(), "查看进度详情");
        Activity progress = opened(app.valrelin.business.taskcenter.JoinGuideActivity.class);
        waitFor("guides", () -> shown(progress).contains("李导购"));
        assertTrue(shown(progress).contains("2/5") && !shown(progress).contains("5/10"));
        tapText(center.getWindow().getDecorView(), "我指派的");
        waitFor("joined tasks", () -> shown(center).contains(COUPON_TASK));
        Activity coupon = detail(center, COUPON_TASK);
        tapText(coupon.getWindow().getDecorView(), "查看进度详情");
        Activity couponProgress = opened(app.valrelin.business.taskcenter.JoinGuideActivity.class);
        waitFor("coupon task guides", () -> shown(couponProgress).contains("5/10"));
        assertTrue(!shown(couponProgress).contains("2/5"));
    }
}
