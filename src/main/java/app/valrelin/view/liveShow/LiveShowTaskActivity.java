/*
 * Hosts the live-show screen: a task list tab and a history tab that share one content frame.
 * onPreInit sets up the title bar, the tab views and both fragments, and adds the task fragment
 * first. Tapping a tab recolors the labels, moves the indicator and replaces the fragment in the
 * frame. While created, the activity is registered on the default EventBus, and a LiveTaskBean
 * posted there triggers a detail request whose result is opened in the share dialog. onResume
 * skips the first resume and calls clearFirstTimeFlag on every later one.
 */
package app.valrelin.view.liveShow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;

import welrevio.umengcenter.share.ShareConfig;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;
import welrevio.umengcenter.share.dialog.ProductShareDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveShowTaskActivity extends BaseActivity implements View.OnClickListener {

    private TextView taskTab;

    private View taskIndicator;

    private TextView historyTab;

    private View historyIndicator;

    private FragmentManager fragmentManager;

    private LiveTaskListFragment taskFragment;

    private LiveShowHistoryFragment historyFragment;

    private FrameLayout liveShowContent;

    private boolean firstResume;

    /**
     * Starts true, so the first onResume after creation does nothing. It then stays false, so each
     * later resume, such as returning from the expired-list page, calls clearFirstTimeFlag.
     */
    private boolean skipResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_liveshow_listview, R.layout.title_default);
        // Registration here pairs with unregister in onDestroy, so share events posted while
        // another page covers this one are still delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy makes sure no event reaches the activity while it
        // is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (skipResume) {
            skipResume = !skipResume;
        } else {
            clearFirstTimeFlag();
        }

    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        initTitleBar();

        taskTab = (TextView) findViewById(R.id.tv_live_show_task);
        taskIndicator = findViewById(R.id.v_live_show_task);
        historyTab = (TextView) findViewById(R.id.tv_live_show_history);
        historyIndicator = findViewById(R.id.v_live_show_history);

        fragmentManager = getSupportFragmentManager();

        taskTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);

        // Both fragments are created once and kept in fields, so switching tabs reuses the same
        // instances instead of building new ones.
        historyFragment = new LiveShowHistoryFragment();
        taskFragment = new LiveTaskListFragment();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Only the task fragment is added at start; the history fragment appears only after its
        // tab is tapped and switchTab runs.
        fragmentTransaction.add(R.id.live_show_content, taskFragment);
        fragmentTransaction.commit();

        liveShowContent = (FrameLayout) findViewById(R.id.live_show_content);
    }

    private void initTitleBar() {
        findViewById(R.id.ibt_back).setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("直播");

        TextView tvRightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        tvRightBtn.setText("已作废");
        tvRightBtn.setVisibility(View.VISIBLE);
        tvRightBtn.setOnClickListener(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the request can be started with
     * this activity as its context.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveTaskShare(final LiveTaskBean shareLiveTaskBean) {
        if (null != shareLiveTaskBean) {
            // Only the live id is taken from the posted bean; the share title, summary, picture
            // and link come from a fresh detail request.
            GuiderApi.getInstance().getLiveTaskDetail(AppSettings.currentGuider.getGuiderId(), shareLiveTaskBean.getLiveId(), new ApiRequest(this, false, false) {
                @Override
                public void onSuccess(JsonResult jsonResult) throws Exception {
                    JsonHelper<LiveTaskBean> jsonHelper = new JsonHelper<>();
                    // An empty data payload ends here, and no share dialog is shown.
                    if (StringUtils.isEmpty(jsonResult.getData())) {
                        return;
                    }
                    LiveTaskBean liveTaskBean = jsonHelper.fromJson(jsonResult.getData(), LiveTaskBean.class);
                    ShareContent shareContent = new ShareContent();
                    shareContent.setTitle(liveTaskBean.getShareTitle());
                    shareContent.setText(liveTaskBean.getShareSummary());
                    shareContent.setImageUrl(liveTaskBean.getLivePicUrl());
                    shareContent.setTargetUrl(liveTaskBean.getShareUrl());
                    ProductShareDialog shareDialog = new ProductShareDialog(LiveShowTaskActivity.this);
                    // The dialog gets the accept icon first and is then handed to ShareManager,
                    // which shares to the default platforms.
                    shareDialog.showPublishSuccess(LiveShowTaskActivity.this.getResources().getDrawable(R.drawable.ic_accept));
                    ShareManager.getInstance().share(LiveShowTaskActivity.this, shareContent, ShareConfig.getDefaultPlatforms(), shareDialog, null);
                }

                @Override
                public void onFinished(int i) {

                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_live_show_task:
                taskTab.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
                historyTab.setTextColor(getResources().getColor(R.color.dark_text_color));
                taskIndicator.setVisibility(View.VISIBLE);
                historyIndicator.setVisibility(View.INVISIBLE);
                // The task tab is replaced even when it is already showing, since switchTab does
                // not check which fragment is current.
                switchTab(true);
                break;
            case R.id.tv_live_show_history:
                taskTab.setTextColor(getResources().getColor(R.color.dark_text_color));
                historyTab.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
                taskIndicator.setVisibility(View.INVISIBLE);
                historyIndicator.setVisibility(View.VISIBLE);
                switchTab(false);
                break;
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.tv_rightBtn:
                //直播已作废列表
                startPage(new Intent(this, LiveShowExpiredHistoryActivity.class), false);
                break;
        }
    }

    private void switchTab(boolean isTask) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isTask) {
            // replace removes the fragment currently in live_show_content before adding the chosen
            // one. The other tab's views are destroyed, but its instance stays in its field for
            // the next switch.
            fragmentTransaction.replace(R.id.live_show_content, taskFragment);
        } else {
            fragmentTransaction.replace(R.id.live_show_content, historyFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * The given text is put inside the tab label's parentheses, so "5" produces the base label
     * followed by "(5)".
     */
    public void setTaskCount(String name) {
        taskTab.setText("直播任务(" + name + ")");
    }
}
