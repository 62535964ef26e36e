/*
 * Shows the current guider's blacklisted customers in a grid drawn by BlackListAdapter, loaded
 * page by page through GuiderApi with pull-to-refresh turned off. The right title button appears
 * only while the adapter is in edit mode. Pressing it leaves edit mode and, if any customers were
 * picked, submits their ids, broadcasts ACTION_REFRESH_BLACKLIST and closes. The screen also
 * listens for that broadcast and reloads when it arrives. Backing out while picks are still
 * pending asks for confirmation through ConfirmDialog3 before discarding them.
 */
package app.valrelin.view.comment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.comment.BlackListCustomerBean;
import app.valrelin.view.customView.ConfirmDialog3;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshHeadableGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 评论-黑名单
 * 
 * @see BlackListAdapter
 */
public class CommentBlackListActivity extends BaseListActivity<PullToRefreshHeadableGridView > implements View.OnClickListener {
    private ConfirmDialog3 confirmDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_comment_blacklist, R.layout.title_default);
        // Listens for the same action that deleteSelected broadcasts, so the list reloads whenever
        // that action is sent.
        setReceiverFilter(new IntentFilter("ACTION_REFRESH_BLACKLIST"));
    }
    @Override
    public void onPreInit() {
        super.onPreInit();
        initTitleBar();
        // The adapter must be created here with this activity as its context, because
        // BlackListAdapter casts its context back to CommentBlackListActivity.
        setAdapter(new BlackListAdapter(this));
        pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        View view = new View(this);
        view.setBackgroundColor(Color.parseColor(""));
        // A full-width view one pixel high, set as the grid's footer.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        setFooterView(view);
    }
    private void initTitleBar() {
        ((TextView) findViewById(R.id.tv_title)).setText("");
        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);
        TextView rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        rightBtn.setText("");
        rightBtn.setOnClickListener(this);
    }
    public void setRightBtnVisible(boolean state) {
        if (state) {
            findViewById(R.id.tv_rightBtn).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.tv_rightBtn).setVisibility(View.GONE);
        }
    }
    @Override
    protected void loadData(final boolean isRefresh) {
        // Requests one page for the current guider. The customers come from the blackList field of
        // the data and the total from the result, and both are handed to onDataLoaded with the
        // caller's refresh flag.
        GuiderApi.getInstance().getCommentBlackList(AppSettings.currentGuider.getGuiderId(), getPageIndex(),
                getPageSize(), new ApiRequest(this) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        List<BlackListCustomerBean> blackList = new JsonHelper<BlackListCustomerBean>().fromJsonList(result.getStringData("blackList"),
                                BlackListCustomerBean.class);
                        onDataLoaded(blackList, result.getTotal(), isRefresh);
                    }
                    @Override
                    public void onFinished(int updateTotalPage) {
                    }
                });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // The title back button goes through onBackPressed, so pending picks still bring
                // up the confirm dialog.
                onBackPressed();
                break;
            case R.id.tv_rightBtn:
                // The right button is visible only in edit mode, so this click confirms the
                // removal.
                deleteSelected();
                break;
        }
    }
    /**
     * 删除选中的黑名单顾客
     */
    private void deleteSelected() {
        final BlackListAdapter adapter = ((BlackListAdapter) getAdapter());
        // Leaves edit mode first, which also hides the right button, whether or not anything is
        // then submitted.
        adapter.setEditMode(false);
        if (adapter.isSelectionEmpty()) {
            return;
        }
        // Sends the comma-joined ids with the flag "0"; on success the refresh broadcast and a
        // toast go out before the activity exits.
        GuiderApi.getInstance().submitCommentBlackListByCustomerId(AppSettings.currentGuider.getGuiderId(),
                adapter.getSelectedIds(), "0", new ApiRequest(this, true) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        sendBroadcast(new Intent("ACTION_REFRESH_BLACKLIST"));
                        ToastUtils.show(CommentBlackListActivity.this, "");
                        exitActivity();
                    }
                    @Override
                    public void onFinished(int updateTotalPage) {
                    }
                });
    }
    @Override
    public void onReceiveBroadcast(Context context, Intent intent) {
        if ("ACTION_REFRESH_BLACKLIST".equals(intent.getAction())) {
            // Reloads the list whenever the blacklist action arrives.
            refreshData(true);
        }
    }
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            // Built once and reused; its width is five sixths of the screen, e.g. 1080 px gives
            // 900.
            confirmDialog = new ConfirmDialog3(this, ScreenUtils.getScreenWidth(this) * 5/6);
            confirmDialog.getTitleView().setText("");
            confirmDialog.getMessageView().setText("");
            confirmDialog.getCancelButton().setText("");
            confirmDialog.getCancelButton().setTextColor(Color.parseColor("#ABABAB"));
            confirmDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming leaves the screen without submitting the pending picks, so they
                    // are dropped.
                    exitActivity();
                }
            });
            confirmDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
        }
        confirmDialog.show();
    }
    @Override
    public void onBackPressed() {
        // Pending picks exist only while selectedIds is non-empty and are lost when the screen
        // closes, hence the prompt.
        if (!((BlackListAdapter) getAdapter()).isSelectionEmpty()) {
            showConfirmDialog();
        }
        else {
            super.onBackPressed();
        }
    }
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        return null;
    }
    //////////////////////////////// 友盟统计 ////////////////////////////////////////////
    /** 配合 onResume() 使用 */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);          // 友盟持续统计时长, 必须调用
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GuiderApi.getInstance().log(this);
    }
    /** 配合 onPause() 使用 */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);         // 友盟持续统计时长, 必须调用
        // loadData and deleteSelected read AppSettings.currentGuider, so it is reloaded on resume
        // when it is absent.
        if (AppSettings.currentGuider == null) {
            AppSettings.loadCurrentGuider(this);
        }
    }
}
