/*
 * Runs a single-screen task form whose state lives in the activity's own fields rather than in its
 * widgets. onPreInit binds the views and installs every listener. Dialogs and pickers started from
 * those listeners write back into fields such as taskType, startTime, endTime, guideIds and the
 * commodity and coupon strings, with picker results arriving through onActivityResult keyed by
 * request code. clearFirstTimeFlag creates the presenter that the confirm dialog later calls, and
 * the presenter reports back through showResult or onRequestFailed.
 */
package app.valrelin.business.taskcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.taskcenter.contract.TaskEstablishPresenter;
import app.valrelin.business.taskcenter.contract.AssignTaskContract;
import app.valrelin.business.taskcenter.dialog.ChooseTaskTypeDialog;
import app.valrelin.business.taskcenter.widget.CommdityItemLayout;
import app.valrelin.center.Navigator;
import app.valrelin.center.ToastHelper;
import app.valrelin.dialog.datepicker.SelectTimeDialog;
import app.valrelin.entity.GuideVo;
import app.valrelin.entity.SelectEntity;
import app.valrelin.view.customView.ConfirmDialog;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.module.base.BaseActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Form for assigning a task: it collects name, content, type, target item, time range, guides and
 * a pin flag, checks them in validateForm, asks for confirmation, then passes everything to the
 * presenter in one call.
 */
public class AssignTaskActivity extends BaseActivity implements AssignTaskContract.AssignTaskView {
    @Bind(R.id.ibt_back)
    ImageButton ibt_back;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.et_taskname)
    EditText et_taskname;
    @Bind(R.id.tv_limit_name)
    TextView tv_limit_name;

    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_limit_content)
    TextView tv_limit_content;

    @Bind(R.id.tv_choose_type)
    TextView tv_choose_type;//选择任务类型
    @Bind(R.id.commdity_layout)
    CommdityItemLayout commdity_layout;

    @Bind(R.id.tv_chose_num)
    TextView tv_chose_num;//选择任务对象

    @Bind(R.id.ll_time)
    LinearLayout ll_time;
    @Bind(R.id.tv_choose_time)
    TextView tv_choose_time;
    @Bind(R.id.tv_change_time)
    TextView tv_change_time;

    @Bind(R.id.tag_chooseguide)
    TagFlowLayout tag_chooseguide;

    @Bind(R.id.rg_top)
    RadioGroup rg_top;
    @Bind(R.id.rb_yes)
    RadioButton rb_yes;
    @Bind(R.id.rb_no)
    RadioButton rb_no;

    @Bind(R.id.btn_ok)
    Button btn_ok;

    private TaskEstablishPresenter presenter;

    /**
     * Starts the form with an empty Intent; nothing is passed in, so all state begins at the field
     * defaults.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AssignTaskActivity.class);
        context.startActivity(intent);
    }

    /**
     * Entries shown as tags: at most three chosen guides, followed by one GuideVo built with
     * "add". That entry is always last and renders as the add button.
     */
    private List<GuideVo> guideList = new ArrayList<>();
    /**
     * Ids of every guide the chooser returned, not only the three shown; an empty list blocks
     * submission in validateForm.
     */
    private List<Long> guideIds = new ArrayList<>();//即选择跳转的id

    /**
     * Raw strings from SelectTimeDialog, sent unchanged to the presenter, while the label shows
     * only a trimmed form.
     */
    private String startTime;
    private String endTime;
    /**
     * -1 means no type chosen yet, and validateForm rejects it.
     */
    private int taskType = -1;//任务类型
    private int timeType = 1;//1限定时间段,2限定时段
    /**
     * Set to 1 only when the guide chooser reports that all users were picked, otherwise 0; the
     * chosen ids are sent either way.
     */
    private int allUserFlag = 0;//0-是否全员
    /**
     * Follows rg_top: 1 when rb_yes is checked and 0 for rb_no, starting at 0 before any change.
     */
    private int topFlag = 0;//0-是否置顶

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_assigntask, R.layout.title_default2);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Must come before any widget access below, since the @Bind fields are null until this
        // call fills them.
        ButterKnife.bind(this);
        tvTitle.setText("指派任务");
        ibt_back.setOnClickListener((View v) -> {
            finish();
        });

        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Before any guide is chosen, the tag list holds only the add entry, so this first adapter
        // needs no name handling. Each tag it builds just opens the guide chooser.
        guideList.add(new GuideVo("add"));
        tag_chooseguide.setAdapter(new TagAdapter(guideList) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                View view = LayoutInflater.from(AssignTaskActivity.this).inflate(R.layout.tag_guide, null);
                View iv_add = view.findViewById(R.id.iv_add);
                iv_add.setOnClickListener((View v) -> {
                    ChooseGuideActivity.start(AssignTaskActivity.this);
                });
                return view;
            }
        });

        et_taskname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only displays the count against 12 and does not limit input; for example, typing
                // 5 characters shows 5/12.
                tv_limit_name.setText(s.length() + "/12");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same counter for the content field, against 200. Content is optional, since
                // validateForm never checks it.
                tv_limit_content.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tv_choose_type.setOnClickListener((View v) -> {
            ChooseTaskTypeDialog dialog = new ChooseTaskTypeDialog(this,1);
            // A new type may need a different kind of item, so every previously picked commodity
            // and coupon value is cleared. taskType takes whatever number commdity_layout maps the
            // chosen type text to.
            dialog.setOnTypeSelectListener(type -> {
                commdity_layout.setVisibility(View.VISIBLE);
                taskType = commdity_layout.applyClaimType(type);
                tv_choose_type.setText(type);
                commodityId = "";
                commodityName = "";
                storeCommodityId = "";

                couponNo = "";
                couponDes = "";

                commodityImageUrl = "";
            });
            dialog.show();
        });

        commdity_layout.setOnChildClickListener(new CommdityItemLayout.OnChildClickListener() {
            @Override
            public void onAddClick(String s) {
                // Opens the picker that matches taskType and tags it with a request code, which
                // onActivityResult uses to route the result. Types 1 and 2 go to goods, 3 to topic
                // share and 6 to coupons; any other value, including -1, opens nothing.
                switch (taskType) {
                    case 1:
                    case 2:
                        Navigator.openMicroShopForResult(AssignTaskActivity.this, true, REQUEST_CODE_GOODS);
                        break;
                    case 3:
                        Navigator.openTopicShareForResult(AssignTaskActivity.this, true, REQUEST_CODE_ITEM);
                        break;
                    case 6:
                        Navigator.openSendCouponsForResult(AssignTaskActivity.this, true, REQUEST_CODE_COUPON);
                        break;

                }
            }

            @Override
            public void onDeleteClick(String s) {
                // Clears the picked item but leaves taskType alone, so the add button opens the
                // same picker again.
                commodityId = "";
                commodityName = "";
                commodityImageUrl = "";

                couponNo = "";
                couponDes = "";

                storeCommodityId = "";
            }
        });

        rg_top.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_yes:
                    topFlag = 1;
                    break;
                case R.id.rb_no:
                    topFlag = 0;
                    break;
            }
        });


        ll_time.setOnClickListener((View v) -> {
            SelectTimeDialog dialog = new SelectTimeDialog(this);
            dialog.setOnTimeSelectedListener((timeType, start, end) -> {
                try {
                    tv_change_time.setVisibility(View.VISIBLE);
                    // The lambda parameter timeType shadows the field, so this.timeType is needed
                    // to store it.
                    this.timeType = timeType;
                    // The times are stored before any parsing. If the text below fails to split
                    // and the catch runs, the raw times are still kept while the label stays
                    // unchanged.
                    startTime = start;
                    endTime = end;
                    // Type 2 shows clock times only: each string is split at its first space and
                    // the time part at colons. For example, a time part of 09:30:00 gives 09 and
                    // 30, shown as 09:30. Other types show just the part before the space for each
                    // end.
                    if (timeType == 2) {
                        String[] startClock = start.split(" ")[1].split(":");
                        String[] endClock = end.split(" ")[1].split(":");
                        tv_choose_time.setText("今天 " + startClock[0] + ":" + startClock[1] + " 至 " + endClock[0] + ":" + endClock[1]);
                    } else {
                        String startDay = start.split(" ")[0];
                        String endDay = end.split(" ")[0];
                        tv_choose_time.setText(startDay + " 至 " + endDay);
                    }
                    tv_choose_time.setCompoundDrawables(null, null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            dialog.show();
        });

        btn_ok.setOnClickListener((View v) -> {
            // Submission needs helper to exist and the click not to be a fast repeat; only then is
            // the form checked and the confirm dialog shown.
            if (helper != null) {
                if (!helper.isFastClick()) {
                    if (validateForm()) {
                        onLoadComplete();
                    }
                }
            }
        });
    }

    private ConfirmDialog confirmDialog;

    /**
     * Builds the confirm dialog on first use and reuses it afterwards, so its listeners are
     * attached once. The isShowing check keeps a second tap from showing it again.
     */
    private void onLoadComplete() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.getLeftButton().setText("确定");
            confirmDialog.getTitleView().setText("确定发布？");
            confirmDialog.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the target and both text fields at the moment of confirming; the rest
                    // comes from fields filled earlier by the listeners and onActivityResult.
                    presenter.establishTask(taskType, et_taskname.getText().toString(), commodityId, commodityName, commodityImageUrl, couponNo, couponDes, commdity_layout.getTarget().getText().toString(),
                            storeCommodityId, timeType, startTime, endTime, et_content.getText().toString(), allUserFlag, guideIds, topFlag);
                }
            });
        }

        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }


    /**
     * Checks in a fixed order and stops at the first failure with one toast, so an empty name, for
     * example, hides every later problem. The target text is checked before the type, and the
     * content and item fields are not checked at all.
     */
    private boolean validateForm() {
        if (TextUtils.isEmpty(et_taskname.getText().toString())) {
            ToastHelper.getInstance().showToast("请输入任务名称");
            return false;
        }
        if (TextUtils.isEmpty(commdity_layout.getTarget().getText().toString())) {
            ToastHelper.getInstance().showToast("请输入任务达标要求");
            return false;
        }
        if (taskType == -1) {
            ToastHelper.getInstance().showToast("请选择任务类型");
            return false;
        }
        if(TextUtils.isEmpty(startTime)||TextUtils.isEmpty(endTime)){
            ToastHelper.getInstance().showToast("请确定任务时间");
            return false;
        }
        if (guideIds.size() == 0) {
            ToastHelper.getInstance().showToast("请选择参与导购");
            return false;
        }
        return true;
    }


    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // The presenter is created here rather than in onCreate, and the confirm action uses it,
        // so this call has to have run before submission.
        presenter = new TaskEstablishPresenter(this);
    }

    /**
     * These start null and are reset to empty strings when the type changes or the item is
     * deleted; the pickers' results fill them in onActivityResult.
     */
    private String commodityId;//商品id
    private String storeCommodityId;//商品门店id
    private String commodityName;//名称
    private String commodityImageUrl;//图片地址

    private String couponNo;//优惠券no
    private String couponDes;//优惠券描述

    /**
     * Request codes passed to the pickers in onAddClick and matched in onActivityResult.
     */
    public static final int REQUEST_CODE_GOODS = 50;
    public static final int REQUEST_CODE_GOODS_ALT = 51;
    public static final int REQUEST_CODE_ITEM = 52;
    public static final int REQUEST_CODE_ITEM_ALT = 53;
    public static final int REQUEST_CODE_COUPON = 54;
    public static final int REQUEST_CODE_COUPON_ALT = 55;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The guide chooser's result is accepted only when both its request and result codes
        // match. data then carries dataList, isAllUser and, when all users were chosen, totalNum.
        if (requestCode == ChooseGuideActivity.CHOOSE_REQUEST_CODE && resultCode == ChooseGuideActivity.CHOOSE_RESULT_CODE) {
            List<GuideVo> result = (List<GuideVo>) data.getSerializableExtra("dataList");
            // The count shown uses totalNum when all users were chosen and the list size
            // otherwise; for example, 7 returned guides show a count of 7.
            if (data.getBooleanExtra("isAllUser", false)) {
                allUserFlag = 1;
                int totalNum = data.getIntExtra("totalNum", 0);
                tv_chose_num.setText(" (已选" + totalNum + "人)");
            } else {
                allUserFlag = 0;
                tv_chose_num.setText(" (已选" + result.size() + "人)");
            }
            guideList.clear();
            // Shows at most three guides. For example, 5 returned guides give the first 3 plus the
            // add entry, 4 tags in all, while guideIds below still receives all 5.
            if (result.size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    guideList.add(result.get(i));
                }
            } else {
                guideList.addAll(result);
            }
            guideList.add(new GuideVo("add"));

            guideIds.clear();
            for (GuideVo guide : result) {
                guideIds.add(Long.valueOf(guide.getCustomerId()));
            }
            // A new adapter replaces the old one so the tags redraw from the rebuilt list. The
            // last position is the add entry, and the others show guide names.
            tag_chooseguide.setAdapter(new TagAdapter(guideList) {
                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    View view = LayoutInflater.from(AssignTaskActivity.this).inflate(R.layout.tag_guide, null);
                    View iv_add = view.findViewById(R.id.iv_add);
                    TextView tv_guide_name = (TextView) view.findViewById(R.id.tv_guide_name);
                    // If the result is empty, only the "add" entry remains, and it still takes
                    // the first branch below.
                    if (guideList.size() > 0) {
                        if (position == guideList.size() - 1) {
                            iv_add.setVisibility(View.VISIBLE);
                            tv_guide_name.setVisibility(View.INVISIBLE);
                            iv_add.setOnClickListener((View v) -> {
                                ChooseGuideActivity.start(AssignTaskActivity.this);
                            });
                        } else {
                            iv_add.setVisibility(View.INVISIBLE);
                            tv_guide_name.setVisibility(View.VISIBLE);
                            tv_guide_name.setText(guideList.get(position).getGuideName());
                        }
                    }
                    return view;
                }
            });
        } else if ((requestCode == REQUEST_CODE_GOODS || requestCode == REQUEST_CODE_ITEM) && resultCode == RESULT_OK) {
            // Goods and topic-share picks share this branch, as both are read as a SelectEntity
            // under extra_data and fill the id, store id, name and image.
            SelectEntity selectEntity = (SelectEntity) data.getExtras().getSerializable("extra_data");
            commdity_layout.showSelectedCommodity(selectEntity);
            commodityId = selectEntity.getId();
            storeCommodityId = selectEntity.getStoreCommodityId();
            commodityName = selectEntity.getName();
            commodityImageUrl = selectEntity.getUrl();
        } else if (requestCode == REQUEST_CODE_COUPON && resultCode == RESULT_OK) {
            SelectEntity selectEntity = (SelectEntity) data.getExtras().getSerializable("extra_data");
            commdity_layout.showCouponItem(selectEntity);
            // The coupon branch leaves storeCommodityId as it was, and it uses a fixed coupon
            // image address instead of one from the entity.
            commodityId = String.valueOf(selectEntity.getId());
            commodityName = selectEntity.getName();
            couponNo = selectEntity.getCouponNo();
            couponDes = selectEntity.getDes();
            commodityImageUrl = "https://wxauth.mall.example/guide/COUPON_ICON.png";
        }
    }

    @Override
    public void showResult(String string) {
        // The presenter's message is ignored; a success always shows the same toast and closes the
        // form.
        ToastHelper.getInstance().showToast("创建成功");
        finish();
    }

    @Override
    public void onRequestFailed(String errorNo, String message) {
        // Shows the message text as given; errorNo is not used, and the form stays open for
        // another try.
        ToastHelper.getInstance().showToast(message);
    }
}
