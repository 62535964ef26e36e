/*
 * Lists the likes and comments other users left for the current guider, splitting each loaded page
 * into unread (status 0) and read messages. While hasNewMessages is set, unread messages are shown
 * first with the unread count as the total. A special footer then lets the user reveal the read
 * messages or load further pages. Leaving by the title back button or the back key marks
 * everything read on the server, broadcasts ACTION_REFRESH_COMMENT_MESSAGE and exits. That same
 * broadcast, received here, reloads the list, for example after all messages are cleared from the
 * right button's dialog. Tapping a row opens the related dynamic in DynamicDetailActivity.
 */
package app.valrelin.view.comment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.comment.CommentMessageListBean;
import app.valrelin.view.guiderStation.DynamicDetailActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.businessframe.Component.emojimaster.EmojiconTextView;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.CollectionUtils;
import com.sylarix.module.util.ViewHolder2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户赞、评论列表
 * 
 */
public class CommentMessageActivity extends BaseListActivity<PullToRefreshListView> implements View.OnClickListener {
    /**
     * The last parsed response; it is replaced on every successful load, and the footer click
     * reads its counts.
     */
    private CommentMessageListBean messageList;
    private DisplayImageOptions goodsLoadingOptions = DisplayOptions.createOptions(R.drawable.list_loading_goods);
    private DisplayImageOptions customerDefaultOptions = DisplayOptions.createOptions(R.drawable.img_default_customer);
    /**
     * Unread (status 0) and read messages of the latest page only; both lists are cleared before
     * each page is sorted into them.
     */
    List<CommentMessageListBean.CommentPraise> unreadList = new ArrayList<CommentMessageListBean.CommentPraise>();
    List<CommentMessageListBean.CommentPraise> readList = new ArrayList<CommentMessageListBean.CommentPraise>();
    private TextView rightBtn;
    /**
     * Set by a refresh load and cleared by the footer click; while it is set, unread messages are
     * shown first and the footer may offer more.
     */
    private boolean hasNewMessages = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REFRESH_COMMENT_MESSAGE");
        setReceiverFilter(filter);
        
        setupContent(savedInstanceState, R.layout.activity_comment_message, R.layout.title_default);
    }
    
    @Override
    public void onPreInit() {
        super.onPreInit();
        initTitleBar();
        initListView();
        pullToRefreshView.setOnItemClickListener(this);
        getFooterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two cases are checked one after the other. In the first, both lists have
                // items, new messages are being shown and the unread count is not a whole number
                // of pages, so the read messages of the same page are appended and the footer
                // becomes the no-more-data one. Example with a page size of 10: 3 unread of 15, so
                // the first page shows the 3 unread and a click appends that page's read messages.
                if (!CollectionUtils.isEmpty(unreadList) && !CollectionUtils.isEmpty(readList)
                        && hasNewMessages && messageList.getNoReadCommentMessageCount() % getPageSize() != 0) {
                    onDataLoaded(readList, messageList.getTotal(), false);
                    setFooterLayout(R.layout.footer_adapterview_none_data);
                }
                // If the unread count exactly fills the pages loaded so far, e.g. 10 unread with
                // page size 10 on page 1, another load is requested instead of appending.
                if (messageList.getNoReadCommentMessageCount() % getPageSize() == 0
                        && messageList.getNoReadCommentMessageCount() == getPageSize() * getPageIndex()) {
                    refreshData(false);
                }
                // Cleared after either case, so later loads stop favouring unread messages and the
                // footer stops offering more until a refresh sets the flag again.
                hasNewMessages = false;
            }
        });
        setBackgroundColorRes(R.color.background_color);
    }
    
    private void initTitleBar() {
        ((TextView) findViewById(R.id.tv_title)).setText("");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        rightBtn = ((TextView) findViewById(R.id.tv_rightBtn));
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("");
        rightBtn.setOnClickListener(this);
    }
    
    @Override
    protected void loadData(boolean isRefresh) {
        // The page index and page size come from the list base class; the results arrive in
        // commentListCallback.
        GuiderApi.getInstance().getGuiderCommentPraiseMessageList(AppSettings.currentGuider.getGuiderId(),
                getPageIndex(), getPageSize(), commentListCallback);
    }
    
    /**
     * Shared callback for every page load; isRefresh here is not the loadData parameter, which
     * this field cannot see.
     */
    private ApiRequest commentListCallback = new ApiRequest(this) {
        
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            JsonHelper<CommentMessageListBean> jh = new JsonHelper<CommentMessageListBean>();
            messageList = jh.fromJson(result.getData(), CommentMessageListBean.class);
            if (messageList != null) {
                if (isRefresh) {
                    // Only a refresh turns hasNewMessages on; later pages keep whatever value the
                    // footer click left.
                    hasNewMessages = true;
                }
                unreadList.clear();
                readList.clear();
                for (CommentMessageListBean.CommentPraise commentPraise : messageList.getCommentPraiseList()) {
                    // Status 0 marks an unread message; any other status counts as read.
                    if (commentPraise.getStatus() == 0) {
                        unreadList.add(commentPraise);
                    }
                    else {
                        readList.add(commentPraise);
                    }
                }
                // Shows the unread messages with the unread count as the total, so paging stops at
                // the unread ones; otherwise shows the read messages with the overall total.
                if (!CollectionUtils.isEmpty(unreadList) && hasNewMessages) {
                    onDataLoaded(unreadList, messageList.getNoReadCommentMessageCount(), isRefresh);
                }
                else {
                    onDataLoaded(readList, messageList.getTotal(), isRefresh);
                }
                // The footer offering more appears only when some but not all messages are unread
                // and unread ones are being shown, e.g. 3 unread of 15.
                if (messageList.getNoReadCommentMessageCount() > 0
                        && messageList.getNoReadCommentMessageCount() < messageList.getTotal() && hasNewMessages) {
                    setFooterLayout(R.layout.layout_comment_msg_foot_view);
                }
                else {
                    setFooterLayout(R.layout.footer_adapterview_none_data);
                }
            }
        }
        
        @Override
        public void onFinished(int updateTotalPage) {
            ToastUtils.showError(CommentMessageActivity.this);
        }
    };
    
    @Override
    protected void finishLoading() {
        super.finishLoading();
        // Hides the clear button once the list is empty; INVISIBLE keeps its space in the title
        // bar.
        if (adapter.getCount() == 0) {
            rightBtn.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        
        if (convertView == null) {
            convertView = LayoutInflater.from(CommentMessageActivity.this).inflate(R.layout.item_comment_message_list,
                    null);
        }
        
        // Rows map straight onto adapter items here, while item clicks use position - 1.
        CommentMessageListBean.CommentPraise messageItem = (CommentMessageListBean.CommentPraise) adapter.getOrCreateItems().get(
                position);
        // 头像
        ImageView userAvatar = (ImageView) ViewHolder2.findViewCached(convertView, R.id.user_avatar);
        // 顾客昵称
        TextView nickName = (TextView) ViewHolder2.findViewCached(convertView, R.id.nick_name);
        // 顾客级别
        TextView level = (TextView) ViewHolder2.findViewCached(convertView, R.id.level);
        // 点赞状态
        ImageView like = (ImageView) ViewHolder2.findViewCached(convertView, R.id.like);
        // 评论内容
        EmojiconTextView commentContent = (EmojiconTextView) ViewHolder2.findViewCached(convertView, R.id.comment_content);
        // 评论时间
        TextView time = (TextView) ViewHolder2.findViewCached(convertView, R.id.time);
        // 赞或评论原图
        ImageView customerLogo = (ImageView) ViewHolder2.findViewCached(convertView, R.id.customer_logo);
        
        ImageLoader.getInstance().displayImage(messageItem.getCustomerLogo(), R.drawable.img_default_customer, userAvatar);
        // Resets the picture to the placeholder first, so a reused row does not keep the previous
        // row's image when this item has no picture URL.
        customerLogo.setImageResource(R.drawable.list_loading_goods);
        if (!StringUtils.isEmpty(messageItem.getPicUrl())) {
            ImageLoader.getInstance().displayImage(messageItem.getPicUrl(), R.drawable.list_loading_goods, customerLogo);
        }
        if (!StringUtils.isEmpty(messageItem.getCustomerName())) nickName.setText(messageItem.getCustomerName());
        // The level badge is shown only for a non-zero VIP level.
        if (!StringUtils.isEmpty(messageItem.getVipLevel() + "") && messageItem.getVipLevel() != 0) {
            level.setText(messageItem.getVipLevel() + "");
            level.setVisibility(View.VISIBLE);
        }
        else {
            level.setVisibility(View.GONE);
        }
        // Message type 1 shows the like icon.
        if (!StringUtils.isEmpty(messageItem.getMessageType() + "") && messageItem.getMessageType() == 1) {
            like.setVisibility(View.VISIBLE);
        }
        else {
            like.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(messageItem.getTitle())) {
            commentContent.setText(messageItem.getTitle());
        }
        else {
            commentContent.setText("");
        }
        if (!StringUtils.isEmpty(messageItem.getTimeInfo())) {
            time.setText(messageItem.getTimeInfo());
        }
        
        return convertView;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // The mark-read request runs in the background; the broadcast and exit follow at
                // once without waiting for its result.
                markAllAsRead();
                sendActionBroadcast("ACTION_REFRESH_COMMENT_MESSAGE");
                break;
            case R.id.tv_rightBtn:
                showClearDialog();
                break;
            
        }
    }
    
    private void showClearDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(CommentMessageActivity.this).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Set after show() so the custom layout replaces the content AlertDialog installs when
        // first shown; the buttons are then looked up in that window.
        window.setContentView(R.layout.dialog_confirm_and_cancel);
        TextView tv_confirm = (TextView) window.findViewById(R.id.confirm);
        TextView tv_cancel = (TextView) window.findViewById(R.id.cancel);
        
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllMessages();
                if (dialog.isShowing()) dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        
    }
    
    private void clearAllMessages() {
        // Clears all messages of the current guider with argument 0; on an ok result, the refresh
        // broadcast makes this screen reload.
        GuiderApi.getInstance().deleteCommentMessage(AppSettings.currentGuider.getGuiderId(), 0, new ApiRequest(this) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                if (result.isOk()) {
                    Intent intent = new Intent();
                    intent.setAction("ACTION_REFRESH_COMMENT_MESSAGE");
                    sendBroadcast(intent);
                }
            }
            
            @Override
            public void onFinished(int updateTotalPage) {
                ToastUtils.showError(CommentMessageActivity.this);
            }
        });
    }
    
    @Override
    public void onReceiveBroadcast(Context context, Intent intent) {
        
        // Arrives both after clearing and when leaving the screen, since sendActionBroadcast sends
        // the same action.
        if (intent.getAction().equals("ACTION_REFRESH_COMMENT_MESSAGE")) {
            refreshData(true);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key takes the same mark-read, broadcast and exit path as the title back
            // button, and the event is still passed to the base class.
            markAllAsRead();
            sendActionBroadcast("ACTION_REFRESH_COMMENT_MESSAGE");
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * 标记所有评价为已读
     */
    private void markAllAsRead() {
        // The guider id is sent as a string, and the success handler does nothing.
        GuiderApi.getInstance().updateGuiderCommentMessage("" + AppSettings.currentGuider.getGuiderId(),
                new ApiRequest(this) {
                    
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        
                    }
                    
                    @Override
                    public void onFinished(int updateTotalPage) {
                        ToastUtils.showError(CommentMessageActivity.this);
                    }
                });
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter item i is read for click position i + 1, so position 1 opens the first item.
        CommentMessageListBean.CommentPraise commentPraise = (CommentMessageListBean.CommentPraise) adapter.getOrCreateItems().get(
                position - 1);
        Intent intent = new Intent();
        // The dynamic id is passed as a string extra.
        intent.putExtra("dynamicId", "" + commentPraise.getDynamicId());
        intent.setClass(this, DynamicDetailActivity.class);
        startPage(intent, false);
    }
    
    /**
     * 给指定Action发送广播
     */
    public void sendActionBroadcast(String action) {
        // An empty action sends nothing and leaves the screen open; otherwise the activity exits
        // right after broadcasting.
        if (!StringUtils.isEmpty(action)) {
            Intent intent = new Intent();
            intent.setAction(action);
            sendBroadcast(intent);
            exitActivity();
        }
    }
    
    // ////////////////////////////// 友盟统计 ////////////////////////////////////////////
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
        // loadData, markAllAsRead and clearAllMessages read AppSettings.currentGuider, so it is
        // reloaded on resume when it is absent.
        if (AppSettings.currentGuider == null) {
            AppSettings.loadCurrentGuider(this);
        }
    }
    
}
