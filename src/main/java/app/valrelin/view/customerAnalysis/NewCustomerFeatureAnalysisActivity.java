/*
 * Shows a member-portrait feature analysis for the tags a user picks. The choice arrives as a List
 * posted on EventBus, refills portraitList and the selected-tag flow layout, and triggers the
 * presenter's analysis request. The presenter's callbacks then fill the spending, head-count and
 * avatar views. hasTags switches the page between the no-tag and has-tag layouts and decides what
 * the main button does. Portrait labels load when clearFirstTimeFlag runs and are handed to
 * CustomerFeatureTagPopup as its choices, and the popup's selection is cleared when the page is
 * left or destroyed.
 */
package app.valrelin.view.customerAnalysis;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.CusFeatureAnalysisEntity;
import app.valrelin.entity.CustomerPortraitEntity;
import app.valrelin.util.ZhugeTracker;
import app.valrelin.new_view.customerlist.customer_characteristics_analysis.CustomerListActivity;
import app.valrelin.view.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.util.CollectionUtils;
import com.zhuge.analysis.stat.ZhugeSDK;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewCustomerFeatureAnalysisActivity extends BaseActivity implements CustomerFeatureContract.CustomerFeatureViewCallback {

    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.to_do_btn)
    TextView mTodoBtn;

    @Bind(R.id.root_view)
    LinearLayout mRootView;//根布局
    @Bind(R.id.has_tag_root_view)
    LinearLayout mHasTagRootView;//已选万标签布局
    @Bind(R.id.no_tag_root_view)
    RelativeLayout mNoTagRootView;//未选万标签布局

    @Bind(R.id.already_select_tag_view)
    TagFlowLayout mHasSelectTagView;//已选万标签自定义组件


    @Bind(R.id.consume_percent_tv)
    TextView mConsumePercentTv;//消费占比
    @Bind(R.id.consume_money_tv)
    TextView mConsumeMoneyTv;//消费金额
    @Bind(R.id.customer_num_tips_tv)
    TextView mCustomerNumTipsTv;//顾客标签标签人
    @Bind(R.id.avatar_list_rl)
    FrameLayout mAvatarListRl;//头像列表容器

    @Bind(R.id.has_customer_ll)
    LinearLayout mHasCustomerLl;//有会员时的布局
    @Bind(R.id.no_customer_ll)
    LinearLayout mNoCustomerLl;//无会员时的布局

    /**
     * Created in onPreInit with this activity as its view callback, so its results come back to
     * showPortraitLabels and showFeatureAnalysis.
     */
    private CustomerFeaturePresenterImpl presenter;
    @Bind(R.id.cl_no_tag_root_view)//无顾客标签
            ConstraintLayout clNoTagRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_new_customer_feature_analysis, R.layout.title_default_add_line);
        applyStatusBarColor();
        applyStatusBarDefault();
    }


    @Override
    public void onPreInit() {
        // Must run first: initTitle, updateTagState and the adapter setup below all use the bound
        // views.
        ButterKnife.bind(this);
        ZhugeSDK.getInstance().startTrack("会员画像-选择顾客标签-顾客特征分析页-页面访问情况");
        // Registering is what lets onPortraitEvent receive posted tag lists; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        //初始化控制及数据
        presenter = new CustomerFeaturePresenterImpl(this);
        initTitle();
        // The page always starts in the no-tag state until a non-empty tag list arrives.
        updateTagState(false);
        //创建已选标签Adapter
        if (portraitList != null) {
            portraitList.clear();
        }
        // portraitList is passed to the adapter, and onPortraitEvent later refills it before
        // calling notifyDataChanged.
        tagAdapter = new TagAdapter<CustomerPortraitEntity>(portraitList) {
            @Override
            public View getView(FlowLayout parent, int position, CustomerPortraitEntity t) {
                return createTagView(parent, position, t);
            }

            @Override
            public boolean setSelected(int position, CustomerPortraitEntity customerPortraitEntity) {
                return isSelectable(position, customerPortraitEntity);
            }

            public View createTagView(FlowLayout parent, int position, CustomerPortraitEntity customerPortraitEntity) {
                // The item is inflated against the flow layout for its layout params but not
                // attached; the flow layout adds it itself.
                View tagItem = LayoutInflater.from(NewCustomerFeatureAnalysisActivity.this).inflate(R.layout.item_customer_feature_analysis_tag, mHasSelectTagView, false);
                TextView tagCtv = (TextView) ButterKnife.findById(tagItem, R.id.tag_ctv);
                // For example, a label "VIP" with num 12 shows as "VIP(12)".
                tagCtv.setText(customerPortraitEntity.getLabel() + "(" + customerPortraitEntity.getNum() +")");
                tagCtv.setTextColor(getResources().getColor(R.color.tag_select));
                tagCtv.setBackgroundResource(R.drawable.bg_solid_fde7e6_corners_3);
                return tagItem;
            }

            // Returns true for every item, so every tag in the list is reported as selected.
            public boolean isSelectable(int position, CustomerPortraitEntity customerPortraitEntity) {
                return true;
            }
        };
        mHasSelectTagView.setAdapter(tagAdapter);
        onLoadComplete();
    }

    private void onLoadComplete() {
        // throttleFirst accepts the first click and ignores further clicks for one second, so a
        // double tap opens only one screen or popup.
        RxView.clicks(mTodoBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (hasTags) {//状态为已选万标签时,立即跳转至顾客列表页
                            Intent intent = new Intent();
                            intent.setClass(NewCustomerFeatureAnalysisActivity.this, CustomerListActivity.class);
                            // The cast holds because getSelectedTagIds always builds an ArrayList.
                            intent.putStringArrayListExtra("tagIds", (ArrayList<String>) getSelectedTagIds());
                            startActivity(intent);
                            ZhugeSDK.getInstance().track(NewCustomerFeatureAnalysisActivity.this, "会员画像-选择顾客标签-确定-顾客营销");
                        } else {
                            ZhugeSDK.getInstance().track(NewCustomerFeatureAnalysisActivity.this, "会员画像-选择顾客标签");
                            CustomerFeatureTagPopup.getInstance().show(NewCustomerFeatureAnalysisActivity.this, mRootView);
                        }
                    }
                });
        // The edit area always reopens the tag popup, whatever hasTags is.
        RxView.clicks(findViewById(R.id.edit_tag_rl))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        CustomerFeatureTagPopup.getInstance().show(NewCustomerFeatureAnalysisActivity.this, mRootView);
                    }
                });
        RxView.clicks(findViewById(R.id.ibt_back))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Leaving through the title back button clears the popup's selection, as
                        // the Back key does in onKeyDown.
                        CustomerFeatureTagPopup.getInstance().clearSelectedTags();
                        exitActivity();
                    }
                });
        RxView.clicks(findViewById(R.id.see_all_customer_tv))
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        //顾客列表
                        Intent intent = new Intent();
                        intent.setClass(NewCustomerFeatureAnalysisActivity.this, CustomerListActivity.class);
                        intent.putStringArrayListExtra("tagIds", (ArrayList<String>) getSelectedTagIds());
                        startActivity(intent);
                    }
                });
    }

    /**
     * Builds a new ArrayList of IDs in portraitList order; with no tags it returns an empty list.
     * For example, tags with IDs "a" and "b" give ["a", "b"].
     */
    private List<String> getSelectedTagIds() {
        List<String> tagIds = new ArrayList<>();
        int size;
        if (portraitList != null) {
            size = portraitList.size();
            for (int i = 0; i < size; i++) {
                tagIds.add(portraitList.get(i).getStoreUserLabelId());
            }
        }
        return tagIds;
    }


    /**
     * 初始化topbar视图
     */
    private void initTitle() {
        mTitleTv.setText("会员画像");
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // Portrait labels are requested here, after the base handling, not in onPreInit.
        this.presenter.loadPortraitLabels();
    }

    /**
     * onResume() 当activity将要与用户交互的时候调用
     * 当前activity在onResume回调方法中一定处于运行状态(activity栈顶,最新获得焦点)
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Records an event under the same name passed to startTrack in onPreInit.
        ZhugeTracker.getInstance().trackEvent("会员画像-选择顾客标签-顾客特征分析页-页面访问情况");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The popup is a shared instance, so it is dismissed and its selection cleared here;
        // otherwise it would keep this page's tags after the page is gone.
        if (CustomerFeatureTagPopup.getInstance().isShowing()) {
            CustomerFeatureTagPopup.getInstance().dismiss();
        }
        CustomerFeatureTagPopup.getInstance().clearSelectedTags();
    }

    /**
     * 处理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // While the popup is open, Back only closes it and consumes the event. Otherwise Back
        // clears the selection, and the default handling runs for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK //返回键
                && CustomerFeatureTagPopup.getInstance().isShowing()) {
            CustomerFeatureTagPopup.getInstance().dismiss();
            flag = true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Clearing before the default handling resets the selection whether or not that
                // handling then finishes the activity.
                CustomerFeatureTagPopup.getInstance().clearSelectedTags();
            }
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private List<CustomerPortraitEntity> portraitList = new ArrayList<>();
    private TagAdapter<CustomerPortraitEntity> tagAdapter;//已选会员标签Adapter
    /**
     * Changed only through updateTagState.
     */
    private boolean hasTags = false;//状态,当前是否已选中了万标签
    private List<String> selectedTagIds = new ArrayList<>();

    /**
     * 更新标签状态
     */
    public void updateTagState(boolean hasTags) {
        // With true, the has-tag layout shows and the button reads 会员营销; with false, the no-tag
        // layout shows and the button reads 选择会员标签.
        this.hasTags = hasTags;
        if (hasTags) {//已经有选中
            mHasTagRootView.setVisibility(View.VISIBLE);
            clNoTagRootView.setVisibility(View.GONE);
            mTodoBtn.setText("会员营销");//按钮文字改为会员营销
        } else {
            mTodoBtn.setText("选择会员标签");
            clNoTagRootView.setVisibility(View.VISIBLE);
            mHasTagRootView.setVisibility(View.GONE);
        }
    }

    /**
     * 已选择标签后,是否有用户满足(分无人/有人两个布局控制显隐即可)
     */
    public void updateCustomerState(boolean hasCustomers) {
        // Only one of the two layouts is ever visible after this call.
        if (hasCustomers) {
            mHasCustomerLl.setVisibility(View.VISIBLE);
            mNoCustomerLl.setVisibility(View.GONE);
        } else {
            mHasCustomerLl.setVisibility(View.GONE);
            mNoCustomerLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化标签选中数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPortraitEvent(List<CustomerPortraitEntity> eventMsg) {
        // A null event is ignored. An empty list resets the page to the no-tag state and sends no
        // request. A non-empty list replaces portraitList, refreshes the tags and requests the
        // analysis for their IDs.
        if (eventMsg != null) {
            portraitList.clear();
            if (!CollectionUtils.isEmpty(eventMsg)) {
                updateTagState(true);
                portraitList.addAll(eventMsg);
                //刷新选中列表
                tagAdapter.notifyDataChanged();
            } else {
                //标签弹窗取消选中的处理
                updateTagState(false);//恢复到未选中
            }
            // After the branch above, portraitList is non-empty exactly when eventMsg was, so the
            // analysis request goes out only for a real selection.
            if (!CollectionUtils.isEmpty(portraitList)) {
                this.presenter.loadFeatureAnalysis(getSelectedTagIds());
            }
        }
    }

    @Override
    public void onRequestFailed(String callMethod, String json) {

    }

    @Override
    public void showPortraitLabels(List<CustomerPortraitEntity> customerPortraitEntities) {
        if (customerPortraitEntities != null) {
            // The labels become the popup's list of tags to choose from; a null result leaves the
            // popup's current list in place.
            CustomerFeatureTagPopup.getInstance().setUnselectedTags(customerPortraitEntities);
        }
    }

    @Override
    public void showFeatureAnalysis(CusFeatureAnalysisEntity analysis) {
        // A null analysis changes nothing. Each text below is updated only when its value is
        // non-empty, so a blank value leaves the previous text on screen.
        if (analysis != null) {
            updateTagState(true);//更新标签状态
            String cusNumRate, money1, moneyRate, cusNum;
            //云端下发数据键值
            cusNumRate = analysis.getCusNumRate();
            money1 = analysis.getMoney1();
            moneyRate = analysis.getMoneyRate();
            cusNum = analysis.getCusNum();
            //头像信息
            List<CusFeatureAnalysisEntity.CustomerHeadImgBean> headImgs = analysis.getHeadImgList();
            //刷新消费占比显示
            if (!StringUtils.isEmpty(moneyRate)) {
                mConsumePercentTv.setText(moneyRate);
            }
            //刷新消费额显示
            if (!StringUtils.isEmpty(money1)) {
                mConsumeMoneyTv.setText(money1);
            }
            //刷新人数
            if (!StringUtils.isEmpty(cusNumRate) && !StringUtils.isEmpty(cusNum)) {
                // For example, cusNum "25" and cusNumRate "10%" give 顾客标签25人，占总人数10%.
                mCustomerNumTipsTv.setText("顾客标签" + cusNum + "人，占总人数" + cusNumRate);
            }
            //更新头像列表
            if (!CollectionUtils.isEmpty(headImgs)) {
                updateCustomerState(true);
                // Clearing first keeps the avatars of an earlier analysis from piling up under the
                // new ones.
                mAvatarListRl.removeAllViews();
                int size;
                size = headImgs.size();
                int rightMargin = 0;//头像的外边距
                // Walks the list from last to first. The first view added is the last image,
                // right-aligned with margin 0, and each later view sits half an avatar further
                // left. Because a FrameLayout draws later children on top, list item 0 ends up
                // leftmost and uppermost. For example, with size 3 and wh 112 px, items 2, 1 and 0
                // get right margins 0, 56 and 112.
                for (int i = size; i > 0; i--) {
                    String headImg = headImgs.get(i - 1).getHeadImg();
                    ImageView img = new ImageView(this);
                    // IDs run from size down to 1.
                    img.setId(i);
                    int wh = app.valrelin.util.ScreenUtils.dpToPx(this, 56.0F);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(wh, wh);
                    // Skipped for the first view added, so the rightmost avatar touches the
                    // container's edge.
                    if (i != size)
                        rightMargin += wh / 2;
                    layoutParams.rightMargin = rightMargin;
                    layoutParams.gravity = Gravity.RIGHT;
                    img.setLayoutParams(layoutParams);
                    mAvatarListRl.addView(img);
                    // img_default_customer is passed as the default image for this view.
                    ImageLoader.getInstance().displayImage(headImg, R.drawable.img_default_customer, img);
                }
            } else {
                updateCustomerState(false);
            }
        }
    }
}
