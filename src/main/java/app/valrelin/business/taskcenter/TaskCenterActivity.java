/*
 * Shows the task center screen: two TaskCenterFragment pages in a ViewPager under a tab indicator,
 * with controls that depend on whether the signed-in user has role "1". For that role, the filter
 * button switches both fragments between two task scopes by posting StoreBossFilterEvent over
 * EventBus, then disables itself and shows a loading dialog. The fragments answer with
 * CloseTaskCenterDialogEvent, and onCloseTaskCenterDialog re-enables the button and plays a timed
 * success or failure sequence before dismissing the dialog. Other users get a history link in that
 * place instead.
 */
package app.valrelin.business.taskcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.taskcenter.adapter.TaskFragmentPagerAdapter;
import app.valrelin.dialog.LottieLoadingDialog;
import app.valrelin.entity.CloseTaskCenterDialogEvent;
import app.valrelin.entity.StoreBossFilterEvent;
import app.valrelin.entity.UserEntity;
import app.valrelin.user.UserSession;
import app.valrelin.widget.TabTitleView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.DisplayUtil;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Func1;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;

/**
 * @ClassName TaskCenterActivity
 * @Deseription 任务中心
 */

public class TaskCenterActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_filter)
    TextView tvFilter;
    @Bind(R.id.mi_Indicator)
    MagicIndicator miIndicator;
    @Bind(R.id.vp_taskCenter)
    ViewPager vpTaskCenter;
    @Bind(R.id.tv_findHistory)
    TextView tvFindHistory;
    @Bind(R.id.tv_sendNewTask)
    TextView tvSendNewTask;
    @Bind(R.id.ll_clStore)
    ConstraintLayout clStore;
    @Bind(R.id.ll_guideAd)
    LinearLayout llGuideAd;

    /**
     * Titles and fragments are matched by index: page 0 is the in-progress list and page 1 the
     * recently closed list. The indicator's tab count comes from tabTitles.length.
     */
    private String[] tabTitles = {"进行中", "最近关闭"};
    /**
     * Both fragments are created when the activity object is constructed, before onCreate, so each
     * activity instance owns its own pair.
     */
    private Fragment[] tabFragments = {TaskCenterFragment.newInstance(TaskCenterFragment.TYPE_IN_PROGRESS), TaskCenterFragment.newInstance(TaskCenterFragment.TYPE_RECENTLY_CLOSED)};

    /**
     * Set from the session user's role in onPreInit; it stays false when the session has no user.
     */
    private boolean isManager;//判断角色是否为店长

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_task_center, 0);
        applyStatusBarColor();
        applyStatusBarDefault();
        // Registration lets onCloseTaskCenterDialog receive the events the fragments post;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, TaskCenterActivity.class));
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Views must be bound before the steps below touch tvFilter, clStore, llGuideAd or
        // vpTaskCenter, or those fields are still null.
        ButterKnife.bind(this);

        UserEntity entity = UserSession.getInstance().getUser();
        if (entity != null) {
            // nullToEmpty turns a missing role into an empty string, so only an exact "1" marks a
            // manager.
            isManager = StringUtils.nullToEmpty(entity.getUseRole()).equals("1");
        }

        Drawable drawable = getResources().getDrawable(R.drawable.icon_task_center_switch);
        // Managers get a trailing switch icon with 3 dp padding and the scope toggle; other users
        // get no icon, and the same button opens history.
        if (isManager) {
            tvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvFilter.setCompoundDrawablePadding(DisplayUtil.dpToPx(this, 3));
        } else {
            tvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        tvFilter.setText(isManager ? "我指派的" : "查看历史");
        // Exactly one of the store block and the guide banner is visible, chosen by role.
        clStore.setVisibility(isManager ? View.VISIBLE : View.GONE);
        llGuideAd.setVisibility(isManager ? View.GONE : View.VISIBLE);

        TaskFragmentPagerAdapter adapter = new TaskFragmentPagerAdapter(getSupportFragmentManager(), Arrays.asList(tabFragments), Arrays.asList(tabTitles));
        vpTaskCenter.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps both fragments alive, so both receive the filter
        // event when the scope changes.
        vpTaskCenter.setOffscreenPageLimit(1);
        // onViewClicked and showLoadingResult use this dialog, and it stays null until onPreInit
        // runs.
        loadingDialog = new LottieLoadingDialog(this);

        // The adapter must already be set on vpTaskCenter here, because ViewPagerHelper links the
        // indicator to that pager.
        onLoadComplete();
    }

    //vp滑动标题指示器
    private void onLoadComplete() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tab titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView simplePagerTitleView = new TabTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#222222"));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setText(tabTitles[index]);
                // Tapping a title moves the pager to that index; swipes reach the indicator
                // through ViewPagerHelper.bind below.
                simplePagerTitleView.setOnClickListener(view -> vpTaskCenter.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator linePagerIndicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width of 50 set below, instead of
                // sizing it to the title text.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(50);
                linePagerIndicator.setColors(Color.parseColor("#D7000F"));
                linePagerIndicator.setRoundRadius(5);
                return linePagerIndicator;
            }
        });
        miIndicator.setNavigator(commonNavigator);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(miIndicator, vpTaskCenter);
    }

    @OnClick({R.id.back, R.id.tv_findHistory, R.id.tv_filter, R.id.tv_sendNewTask})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                exitActivity();
                break;
            case R.id.tv_findHistory:
                TaskHistoryActivity.start(this);
                break;
            case R.id.tv_filter:
                // The scope only changes when helper is non-null and its isFastClick() returns
                // false.
                if (helper != null && !helper.isFastClick()) {
                    if (isManager) {
                        //店长
                        loadingDialog.showWithAnimation("加载中...", 0);
                        // filterMode 0 is the default scope. Switching to 1 posts true, which the
                        // fragments turn into roleType 2, and switching back posts false, which
                        // gives roleType 1. The button stays disabled until a
                        // CloseTaskCenterDialogEvent arrives.
                        if (filterMode == 0) {
                            filterMode = 1;
                            tvFilter.setText("我参与的");
                            tvFilter.setEnabled(false);
                            EventBus.getDefault().post(new StoreBossFilterEvent(true));
                        } else {
                            filterMode = 0;
                            tvFilter.setEnabled(false);
                            tvFilter.setText("我指派的");
                            EventBus.getDefault().post(new StoreBossFilterEvent(false));
                        }
                    } else {
                        // For non-managers this button carries the history label, so it opens the
                        // same screen as tv_findHistory.
                        TaskHistoryActivity.start(this);
                    }
                }
                break;
            case R.id.tv_sendNewTask:
                AssignTaskActivity.launch(this);
                break;
        }
    }

    /**
     * Declared after its uses but initialized in onPreInit; the null checks below cover calls made
     * before then.
     */
    private LottieLoadingDialog loadingDialog; //转圈对话框
    private int filterMode = 0;//0:默认 1:我参与的

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ButterKnife.unbind(this);
    }

    /**
     * Runs on the main thread because it changes views. Each fragment posts this event after
     * loading its first page, so it can arrive more than once per filter change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseTaskCenterDialog(CloseTaskCenterDialogEvent event) {
        // The button is re-enabled even when the dialog is not showing; the result sequence runs
        // only when it is.
        tvFilter.setEnabled(true);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            showLoadingResult(event.isSuccess);
        }
    }

    public void showLoadingResult(final boolean isSuccess) {
        // Trace: interval emits 0, 1, 2, 3 one second apart, starting at once, and map turns them
        // into 3, 2, 1, 0. At 0 s nothing changes, at 1 s the dialog shows success or failure
        // text, at 2 s its animation stops, and at 3 s it is dismissed. onCompleted then calls
        // dismiss again.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(4)//计时次数
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return 3 - aLong;
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(Long number) {
                        onTick(number);
                    }

                    public void onTick(Long number) {
                        if (number == 2 && loadingDialog != null) {
                            if (isSuccess) {
                                loadingDialog.updateLoading("加载成功...", 1);
                            } else {
                                loadingDialog.updateLoading("加载失败...", 2);
                            }
                        } else if (number == 1) {
                            if (loadingDialog != null) {
                                loadingDialog.stopAnimation();
                            }
                        } else if (number == 0 && loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }
}
