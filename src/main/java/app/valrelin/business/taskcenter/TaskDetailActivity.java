/*
 * Shows one task's details and lets managers change its time range, pin flag and guides or close
 * it, with all loading and saving done through TaskDetailPresenter. start passes a rule id and a
 * canClick flag; clearFirstTimeFlag reads them, builds the presenter and requests the detail,
 * which comes back in showTaskDetail. That method keeps the detail in taskDetail and fills the
 * views. For managers it also wires the time chooser and the pin radio group, whose update maps
 * share the picked time fields and the loaded detail. Guide picks return through onActivityResult,
 * closing goes through a confirm dialog, and the task's action button routes by ruleType to
 * another page.
 */
package app.valrelin.business.taskcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.micro_shop.MicroShopActivity;
import app.valrelin.business.productdetail.ProductDetailActivity;
import app.valrelin.business.taskcenter.contract.TaskDetailContract;
import app.valrelin.business.taskcenter.contract.TaskDetailPresenter;
import app.valrelin.business.taskcenter.widget.DetailCommdityItemLayout;
import app.valrelin.business.topic_share.TopicShareActivity;
import app.valrelin.center.Navigator;
import app.valrelin.center.ToastHelper;
import app.valrelin.dialog.datepicker.SelectTimeDialog;
import app.valrelin.entity.CouponInfoEntity;
import app.valrelin.entity.CouponsEntity;
import app.valrelin.entity.GuideVo;
import app.valrelin.entity.TaskDetailVo;
import app.valrelin.new_view.invite_vip.InviteVipActivity;
import app.valrelin.new_view.send_coupons.SendCouponsActivity;
import app.valrelin.user.UserSession;
import app.valrelin.view.customView.ConfirmDialog;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.module.base.BaseActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the View2 side of TaskDetailContract: the presenter calls showTaskDetail, onSaveSuccess,
 * showCoupons, onShutDown and onRequestFailed back into this activity.
 */
public class TaskDetailActivity extends BaseActivity implements TaskDetailContract.View2 {

    @Bind(R.id.ibt_back)
    ImageButton ibt_back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_rightBtn)
    TextView tv_rightBtn;

    @Bind(R.id.tv_taskname)
    TextView tv_taskname;
    @Bind(R.id.tv_status)
    TextView tv_status;
    @Bind(R.id.tv_chose_num)
    TextView tv_chose_num;
    @Bind(R.id.tv_choose_time)
    TextView tv_choose_time;
    @Bind(R.id.tv_title_desc)
    TextView tv_title_desc;
    @Bind(R.id.et_content)
    TextView et_content;

    @Bind(R.id.ll_joinguide)
    LinearLayout ll_joinguide;
    @Bind(R.id.tag_chooseguide)
    TagFlowLayout tag_chooseguide;
    /**
     * Backing list for the guide tags; showGuides clears and refills it on each call, and the tag
     * adapter reads names from it by position.
     */
    private List<GuideVo> selectedGuides = new ArrayList<>();
    /**
     * Sent as isAllUser in submitGuides; set to 1 or 0 from the chooser result, and stays 0 until
     * a result arrives.
     */
    private int allUserFlag = 0;

    @Bind(R.id.rg_top)
    RadioGroup rg_top;
    @Bind(R.id.rb_yes)
    RadioButton rb_yes;
    @Bind(R.id.rb_no)
    RadioButton rb_no;

    @Bind(R.id.btn_1)
    Button btn_1;
    @Bind(R.id.btn_2)
    Button btn_2;

    @Bind(R.id.commdity_layout)
    DetailCommdityItemLayout commdity_layout;

    @Bind(R.id.tv_task_progress)
    TextView tv_task_progress;
    @Bind(R.id.progress_bar)
    ProgressBar progress_bar;

    private TaskDetailPresenter presenter;
    private ConfirmDialog confirmDialog;

    /**
     * True only when the session user's role equals "1". It gates the close button, the time
     * chooser and the pin listener, and decides which button shows progress details.
     */
    private boolean isManager;
    /**
     * Last detail delivered by the presenter; update maps, guide submission, coupon matching and
     * the action button all read their values from it.
     */
    private TaskDetailVo taskDetail;
    /**
     * Null until a range is picked in the time dialog; once set, the pin listener resends these
     * picked values instead of the loaded detail's times.
     */
    private Object pickedDateType;
    private String pickedStart;
    private String pickedEnd;
    private boolean canClick = true;//是否可以点击  默认可以


    /**
     * The extras put here are read back in clearFirstTimeFlag, where a missing canClick defaults
     * to true.
     */
    public static void start(Context from, String ruleId, boolean canClick) {

        Intent intent = new Intent(from, TaskDetailActivity.class);

        intent.putExtra("ruleId", ruleId);
        intent.putExtra("canClick",canClick);

        from.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setupContent(savedInstanceState, R.layout.activity_taskdetail, R.layout.title_default2);

        applyStatusBarColor();
        applyStatusBarDefault();

    }


    @Override
    public void onPreInit() {
        super.onPreInit();

        // Binds the @Bind fields through the generated ViewBinder; every later view access,
        // including those in clearFirstTimeFlag, relies on this having run.
        ButterKnife.bind(this);

        tvTitle.setText("任务详情");
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        ibt_back.setOnClickListener(v -> finish());

    }

    @Override
    public void clearFirstTimeFlag() {

        super.clearFirstTimeFlag();

        String ruleId = getIntent().getStringExtra("ruleId");
        // When canClick is false, the time label and the pin radios are disabled and the load is
        // requested with 2 instead of 1.
        canClick = getIntent().getBooleanExtra("canClick",true);
        tv_choose_time.setEnabled(canClick);
        rg_top.setEnabled(canClick);
        rb_yes.setEnabled(canClick);
        rb_no.setEnabled(canClick);
        presenter = new TaskDetailPresenter(this);
        // The response arrives through showTaskDetail; until then taskDetail stays null, which the
        // listeners check before sending updates.
        presenter.loadTaskDetail(ruleId,canClick ? 1 : 2);

        String useRole = UserSession.getInstance().getUser().getUseRole();

        // A null role leaves isManager false, so the non-manager button layout is used.
        if (useRole != null) {
            isManager = useRole.equals("1");
        }


    }


    /**
     * Attached only for managers, at the end of showTaskDetail, after the loaded isTop value has
     * been checked. This order means that setting the initial state on the first load does not
     * send an update.
     */
    private void onLoadComplete() {

        rg_top.setOnCheckedChangeListener((group, checkedId) -> {

            if (taskDetail != null) {
                // The time fields come from the last chosen range, or else the loaded detail, so
                // that only isTop changes. A checked id other than the two buttons sends the map
                // without isTop.
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("ruleId", taskDetail.getRuleId());
                paramMap.put("dateType", pickedDateType != null ? pickedDateType : taskDetail.getDateType());
                paramMap.put("startTime", pickedStart != null ? pickedStart : taskDetail.getStartTime());
                paramMap.put("endTime", pickedEnd != null ? pickedEnd : taskDetail.getEndTime());

                switch (checkedId) {

                    case R.id.rb_yes:

                        if (taskDetail != null) {
                            paramMap.put("isTop", 1);
                        } else {
                            return;
                        }
                        break;

                    case R.id.rb_no:

                        paramMap.put("isTop", 0);
                        break;
                }

                presenter.updateTaskDetail(paramMap);
            }

        });

    }

    /**
     * Registered only for managers when the task status is not 5. Each pick updates the label,
     * stores the range in the picked fields and sends an update.
     */
    private void setupTimeChooser() {

        tv_choose_time.setOnClickListener(v -> {

            SelectTimeDialog dialog = new SelectTimeDialog(TaskDetailActivity.this);

            dialog.setOnTimeSelectedListener((dateType, star, end) -> {

                try {
                    // For dateType 2, only the clock parts follow a fixed day label: star "X
                    // 09:30:00" and end "X 18:00:00" show 09:30 and 18:00. Other types show only
                    // the part before the first space of each value.
                    if (dateType == 2) {
                        String[] starTime = star.split(" ");
                        String[] endTime = end.split(" ");

                        String[] startClock = starTime[1].split(":");
                        String[] endClock = endTime[1].split(":");
                        tv_choose_time.setText("今天"
                                + " "
                                + startClock[0]
                                + ":"
                                + startClock[1]
                                + " 至 "
                                + endClock[0]
                                + ":"
                                + endClock[1]);
                    } else {
                        String[] starTime = star.split(" ");
                        String[] endTime = end.split(" ");
                        tv_choose_time.setText(starTime[0] + " 至 " + endTime[0]);
                    }
                    // Removes the label's compound drawables once a range has been chosen.
                    tv_choose_time.setCompoundDrawables(null, null, null, null);
                    // Without a loaded detail, the label changes but nothing is stored or sent.
                    if (taskDetail != null) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("ruleId", taskDetail.getRuleId());
                        params.put("dateType", dateType);
                        params.put("startTime", star);
                        params.put("endTime", end);
                        pickedDateType = dateType;
                        pickedStart = star;
                        pickedEnd = end;
                        // isTop is taken from the current pin selection so that changing the time
                        // does not change the pin flag.
                        params.put("isTop", rb_yes.isChecked() ? 1 : 0);
                        presenter.updateTaskDetail(params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

            dialog.show();
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //指定员工页面回调
        if (requestCode == ChooseGuideActivity.CHOOSE_REQUEST_CODE && resultCode == ChooseGuideActivity.CHOOSE_RESULT_CODE) {
            // The chooser returns the selected guides under "dataList" and the all-user choice as
            // a boolean, which is stored as 1 or 0.
            List<GuideVo> list = (List<GuideVo>) data.getSerializableExtra("dataList");
            allUserFlag = data.getBooleanExtra("isAllUser", false) ? 1 : 0;

            //刷新指定员工列表
            showGuides(list);

            //提交
            submitGuides(list);
        }
    }

    /**
     * Collects each guide's customer id as a Long into staffList and sends it with ruleId and the
     * all-user flag. An empty list sends an empty staffList. taskDetail must already be loaded,
     * because its ruleId is read here.
     */
    private void submitGuides(List<GuideVo> list) {
        List<Long> staffList = new ArrayList<Long>();
        for (GuideVo guideVo : list) {
            staffList.add(Long.valueOf(guideVo.getCustomerId()));
        }
        Map<String, Object> params = new HashMap<>();
        params.put("ruleId", this.taskDetail.getRuleId());
        params.put("staffList", staffList);
        params.put("isAllUser", allUserFlag);// 指定员工，1 全员，0 部员
        presenter.saveParticipation(params);
    }

    /**
     * 显示指定导购
     *
     * @param list
     */
    private void showGuides(List<GuideVo> list) {
        ll_joinguide.setVisibility(View.VISIBLE);
        tag_chooseguide.setVisibility(View.VISIBLE);
        selectedGuides.clear();
        selectedGuides.addAll(list);

        // When more people take part than are listed, one extra tag with a placeholder name stands
        // for the rest: participateNum 8 with 5 guides gives 6 tags.
        if (this.taskDetail.getParticipateNum() > list.size()) {
            selectedGuides.add(new GuideVo("......"));
        }

        // A new adapter is set on each call, so the flow layout redraws from selectedGuides. The
        // add icon in each tag is hidden because these tags only display names.
        tag_chooseguide.setAdapter(new TagAdapter<GuideVo>(selectedGuides) {
            @Override
            public View getView(FlowLayout parent, int position, GuideVo guide) {
                View convertView = LayoutInflater.from(TaskDetailActivity.this).inflate(R.layout.tag_guide, null);
                View iv_add = convertView.findViewById(R.id.iv_add);
                TextView tv_guide_name = (TextView) convertView.findViewById(R.id.tv_guide_name);

                iv_add.setVisibility(View.INVISIBLE);
                tv_guide_name.setVisibility(View.VISIBLE);
                tv_guide_name.setText(selectedGuides.get(position).getGuideName());
                return convertView;
            }
        });
    }


    /**
     * Called by the presenter with the loaded detail. It stores the detail, fills the text views,
     * sets the status colour, wires the buttons by role and button type and sets the progress bar;
     * for managers it also enables editing.
     */
    @Override
    public void showTaskDetail(TaskDetailVo taskDetail) {

        this.taskDetail = taskDetail;

        tv_taskname.setText(taskDetail.getTaskName());
        tv_status.setText(taskDetail.getStatusDesc());
        tv_chose_num.setText(" (已选" + taskDetail.getParticipateNum() + "人)");

        // The close action appears only for managers, only when clicking is allowed and only while
        // the status is not 5.
        if (taskDetail.getTaskStatus() != 5 && isManager && canClick) {
            tv_rightBtn.setVisibility(View.VISIBLE);
            tv_rightBtn.setText("关闭任务");
            tv_rightBtn.setOnClickListener(v -> showCloseConfirm());
        }

        // Status values outside 1 to 5 leave the layout's own background in place.
        switch (taskDetail.getTaskStatus()) {
            case 1:

                tv_status.setBackgroundResource(R.drawable.bg_11p_blue);

                break;
            case 2:

                tv_status.setBackgroundResource(R.drawable.bg_11p_orange);

                break;
            case 3:

                tv_status.setBackgroundResource(R.drawable.bg_11p_red);

                break;
            case 4:

                tv_status.setBackgroundResource(R.drawable.bg_11p_yellow);

                break;
            case 5:

                tv_status.setBackgroundResource(R.drawable.bg_11p_grey);

                break;

        }

        if (isManager && taskDetail.getTaskStatus() != 5) {

            setupTimeChooser();

        }

        // Guides that come with the detail are shown the same way as those picked in the chooser;
        // a null or empty staff list hides both guide views.
        if (taskDetail.getStaffList() != null && taskDetail.getStaffList().size() > 0) {

            showGuides(taskDetail.getStaffList());

        } else {

            ll_joinguide.setVisibility(View.GONE);
            tag_chooseguide.setVisibility(View.GONE);

        }

        commdity_layout.bindTask(taskDetail.getRuleType(), taskDetail.getImgUrl(), taskDetail.getTargetName(), taskDetail.getStandardDesc(), taskDetail.getTargetDesc());

        tv_choose_time.setText(taskDetail.getTimeDesc());

        // The description label and text are shown or hidden together, depending on whether the
        // description is null or empty.
        if (TextUtils.isEmpty(taskDetail.getDescription())) {
            tv_title_desc.setVisibility(View.GONE);
            et_content.setVisibility(View.GONE);

        } else {
            tv_title_desc.setVisibility(View.VISIBLE);
            et_content.setVisibility(View.VISIBLE);
            et_content.setText(taskDetail.getDescription());

        }

        // Any isTop other than 0 checks the yes button.
        if (taskDetail.getIsTop() == 0) {
            rb_no.setChecked(true);
        } else {
            rb_yes.setChecked(true);
        }

        // Managers get progress details on btn_2 and the task action on btn_1. For the action
        // button, buttonType 0 hides it and restyles the progress button, 2 marks it not started,
        // 3 opens the task target and 4 hides it. Other values leave the action button as laid
        // out.
        if (isManager) {

            btn_2.setText("查看进度详情");
            btn_2.setOnClickListener(v -> JoinGuideActivity.start(TaskDetailActivity.this, taskDetail.getRuleId()));

            switch (taskDetail.getButtonType()) {

                case 0:

                    btn_1.setVisibility(View.GONE);
                    btn_2.setBackgroundResource(R.drawable.bg_22p_red);
                    btn_2.setTextColor(getResources().getColor(R.color.white));

                    break;

                case 2:

                    btn_1.setText("未开始");
                    btn_1.setTextColor(getResources().getColor(R.color.white));
                    btn_1.setBackgroundResource(R.drawable.bg_22p_grey);

                    break;

                case 3:

                    btn_1.setText("去完成");
                    btn_1.setOnClickListener(v -> openTaskTarget());

                    break;

                case 4:

                    btn_1.setVisibility(View.GONE);

                    break;

            }

        } else {

            // Same mapping as the manager branch, with btn_1 and btn_2 exchanged.
            btn_1.setText("查看进度详情");
            btn_1.setOnClickListener(v -> JoinGuideActivity.start(TaskDetailActivity.this, taskDetail.getRuleId()));

            switch (taskDetail.getButtonType()) {

                case 0:

                    btn_2.setVisibility(View.GONE);
                    btn_1.setBackgroundResource(R.drawable.bg_22p_red);
                    btn_1.setTextColor(getResources().getColor(R.color.white));

                    break;

                case 2:

                    btn_2.setText("未开始");
                    btn_2.setTextColor(getResources().getColor(R.color.white));
                    btn_2.setBackgroundResource(R.drawable.bg_22p_grey);

                    break;

                case 3:

                    btn_2.setText("去完成");
                    btn_2.setOnClickListener(v -> openTaskTarget());

                    break;

                case 4:

                    btn_2.setVisibility(View.GONE);

                    break;

            }

        }

        //显示任务进度
        tv_task_progress.setText("任务进度 :   " + taskDetail.getCompleteProgress() + "/" + taskDetail.getTaskTarget() + taskDetail.getProgressCompany());

        // The ratio is floored to three decimals before scaling: 2 completed of a target of 3
        // gives 0.666, then 66.6, which Math.round turns into 67.
        BigDecimal completed = new BigDecimal(taskDetail.getCompleteProgress());
        BigDecimal target = new BigDecimal(taskDetail.getTaskTarget());
        BigDecimal divide = completed.divide(target, 3, BigDecimal.ROUND_FLOOR);

        int progress = (int) Math.round(100 * divide.doubleValue());
        Log.e("==========", divide.doubleValue() + "");
        Log.e("==========", progress + "");
        progress_bar.setProgress(progress);

        if (isManager) {

            onLoadComplete();

        }

    }

    private void showTimeRange(TaskDetailVo vo) {

        if (vo.getDateType() == 2) {
            String star = vo.getStartTime();
            String end = vo.getEndTime();
            String[] starList = star.split(" ");
            String[] endList = end.split(" ");

            String[] start = starList[1].split(":");
            String[] End = endList[1].split(":");
            SpannableStringBuilder ssb = new SpannableStringBuilder(starList[0] + " " + start[0] + ":" + start[1] + " 至 " + End[0] + ":" + End[1]);
            int length = starList[0].length() + start[0].length() + start[1].length() + 2;
            ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), length + 3, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_choose_time.setText(ssb);

        } else {

            String star = vo.getStartTime();
            String end = vo.getEndTime();
            String[] starList = star.split(" ");
            String[] endList = end.split(" ");

            SpannableStringBuilder ssb = new SpannableStringBuilder(starList[0] + " 至 " + endList[0]);

            ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, starList[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), starList[0].length() + 3, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_choose_time.setText(ssb);
        }

    }

    @Override
    public void onShutDown() {

        ToastHelper.getInstance().showToast("关闭成功");

        finish();

    }

    /**
     * Opens the page that matches ruleType. 1 and 2 go to a product or the shop's classification
     * page, 3 to a decoration or the topic share page, and 4 and 5 to the invite page with type 1
     * or 2. 6 goes to coupons and 7 to the shop page. Other values, or a missing detail, do
     * nothing.
     */
    private void openTaskTarget() {

        if (taskDetail == null) {
            return;
        }

        switch (taskDetail.getRuleType()) {

            case "1":
            case "2":

                // A product id leads to that product's detail page; without one, the shop opens on
                // its classification page.
                if (!TextUtils.isEmpty(taskDetail.getStoreCommodityId())) {

                    ProductDetailActivity.start(TaskDetailActivity.this, taskDetail.getStoreCommodityId());

                } else {

                    Intent intent = new Intent(TaskDetailActivity.this, MicroShopActivity.class);
                    intent.putExtra("page_FROM", "page_classification");
                    startPage(intent, false);

                }

                break;

            case "3":

                if (!TextUtils.isEmpty(taskDetail.getTargetId())) {

                    Navigator.openDecoration(TaskDetailActivity.this, taskDetail.getTargetId());

                } else {

                    startPage(new Intent(TaskDetailActivity.this, TopicShareActivity.class), false);

                }

                break;

            case "4":

                Intent inviteNormalIntent = new Intent(TaskDetailActivity.this, InviteVipActivity.class);
                inviteNormalIntent.putExtra("invite_vip_type", 1);
                startPage(inviteNormalIntent, false);

                break;

            case "5":
                Intent inviteHighGradeIntent = new Intent(TaskDetailActivity.this, InviteVipActivity.class);
                inviteHighGradeIntent.putExtra("invite_vip_type", 2);
                startPage(inviteHighGradeIntent, false);

                break;

            case "6":

                // For types 6 and 7 the click is ignored when helper is null or when its
                // isFastClick check returns true.
                if (helper == null || helper.isFastClick()) return;

                // Both a target id and a coupon number are needed to look up the task's coupon;
                // without either, the coupon sending list opens directly.
                if (!TextUtils.isEmpty(taskDetail.getTargetId()) &&
                        !TextUtils.isEmpty(taskDetail.getCouponNo())) {

                    // The loading view is hidden in showCoupons, or in onRequestFailed when the request
                    // reports a message.
                    showLoadingBar();

                    presenter.loadCoupons();

                } else {

                    startPage(new Intent(TaskDetailActivity.this, SendCouponsActivity.class), false);

                }

                break;

            case "7":

                if (helper == null || helper.isFastClick()) return;

                Intent intent = new Intent(TaskDetailActivity.this, MicroShopActivity.class);
                intent.putExtra("page_FROM", "page_micro_shop");
                startPage(intent, false);

                break;

        }

    }

    @Override
    public void onSaveSuccess() {

        ToastHelper.getInstance().showToast("修改任务成功");

    }

    /**
     * Result of loadCoupons for rule type 6. It looks for the coupon whose number equals the
     * task's couponNo and whose id, as a string, equals its targetId; the first match is used.
     */
    @Override
    public void showCoupons(CouponsEntity couponsEntity) {
        hideLoading();

        // A null result, a null list or an empty list falls back to the coupon sending list.
        if (couponsEntity == null ||
                couponsEntity.getList() == null ||
                couponsEntity.getList().size() == 0) {

            startPage(new Intent(TaskDetailActivity.this, SendCouponsActivity.class), false);

            return;
        }

        CouponInfoEntity t = null;

        for (CouponInfoEntity ent : couponsEntity.getList()) {

            if (taskDetail.getCouponNo().equals(ent.getCouponNo())
                    && taskDetail.getTargetId().equals(String.valueOf(ent.getCouponId()))) {

                t = ent;
                break;

            }

        }

        if (t == null) {

            startPage(new Intent(TaskDetailActivity.this, SendCouponsActivity.class), false);

            return;
        }

        // The remaining count is total minus already sent. A total of 10 with 4 sent gives 6,
        // which is passed to the give-coupon screen. A total of 10 with 10 sent gives 0 and opens
        // the list instead.
        int canSendNum = t.getTotalSendNum() - t.getHasSendedNum();

        //可发放优惠券数量为零时弹出发放优惠券列表
        if (canSendNum == 0) {

            startPage(new Intent(TaskDetailActivity.this, SendCouponsActivity.class), false);

            return;
        }

        Navigator.openGiveCoupon(this, taskDetail.getCouponNo(), canSendNum);

    }

    @Override
    public void onRequestFailed(String code, String message) {

        // Hides the loading view shown for the coupon request before showing the message from the
        // failed call.
        hideLoading();

        ToastHelper.getInstance().showToast(message);

    }

    /**
     * The dialog is built on first use and then reused, with the left button as confirm and the
     * right as cancel. The isShowing check keeps repeated taps from showing it twice.
     */
    private void showCloseConfirm() {

        if (confirmDialog == null) {

            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setRightButtonListener(new View.OnClickListener() {
                //取消

                @Override
                public void onClick(View v) {

                    confirmDialog.dismiss();
                }

            });

            confirmDialog.getLeftButton().setText("确定");
            confirmDialog.getTitleView().setText("确定关闭？");
            confirmDialog.setLeftButtonListener(new View.OnClickListener() {
                //确定

                @Override
                public void onClick(View v) {

                    // Closing is requested only when a detail is loaded; success comes back
                    // through onShutDown, which shows a toast and finishes the activity.
                    if (taskDetail != null) {

                        presenter.shutDownTask(taskDetail.getRuleId());

                    }
                }

            });
        }

        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }

    }

}
