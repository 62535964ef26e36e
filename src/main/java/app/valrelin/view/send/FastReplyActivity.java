/*
 * Shows the guider's paged list of quick-reply messages and lets the user send one, edit, delete,
 * clear or drag-reorder them. Each server change (delete, save, reorder) ends by calling
 * refreshData(true), so the list is rebuilt from the server's answer; the only local change is the
 * move made during a drag. The title button flips isEditMode, which decides whether a tapped row
 * opens the edit or the send dialog, whether rows show delete buttons and whether dragging is
 * enabled. Sending either messages the customers passed in the intent directly or hands the text
 * back to the caller as result code 4.
 */
package app.valrelin.view.send;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.send.FastReplyBean;
import app.valrelin.sdk.imry.ImSendHelper;
import app.valrelin.view.customView.ConfirmDialog3;

import com.mobeta.android.dslv.DragSortListView;
import com.sylarix.androidframe.common.FastClickChecker;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.text.InputContentFilter;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.util.ViewHolder2;
import com.sylarix.module.pulltorefresh.PullToRefreshDragSortListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速回复
 */

public class FastReplyActivity extends BaseListActivity<PullToRefreshDragSortListView> implements View.OnClickListener {
    /**
     * Text of the list header; refreshEditModeViews swaps it between the edit-mode hint and the
     * send-mode hint.
     */
    private TextView tipTextView;
    private LayoutInflater inflater;
    /**
     * Recipients read from the intent extra customerBeanList; sendToCustomers messages each of
     * them in turn.
     */
    private ArrayList<CustomerBean> customerBeans;
    /**
     * Title-bar button that toggles edit mode; finishLoading hides it when the list is empty.
     */
    private TextView rightButton;
    //是否处于编辑模式
    private boolean isEditMode = false;
    /**
     * Derived in onPreInit; true sends the chosen text straight to customerBeans, false returns it
     * to the caller as a result.
     */
    private boolean isSingleMode = false;
    /**
     * Record id that the clear-all dialog passes to deleteFastReply in place of a single message's
     * id.
     */
    private static final String DEFAULT_RECORD_ID = "0";
    //标识排序请求是否尚未回调，未回调时不处理新的拖动
    private boolean isRequesting = false;
    private String tagIds;
    private String groupId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_fast_reply, R.layout.title_default);
    }

    /**
     * Shared callback for reorder requests. Either callback clears isRequesting and reloads the
     * list, so the move made in drop is replaced by the server's order and new drags are accepted
     * again.
     */
    private ApiRequest requestCallback = new ApiRequest(this) {

        @Override
        public void onSuccess(JsonResult response) throws Exception {
            isRequesting = false;
            FastReplyActivity.this.refreshData(true);
        }

        @Override
        public void onFinished(int responseCode) {
            isRequesting = false;
            FastReplyActivity.this.refreshData(true);
        }
    };
    private LinearLayout cleanLayout;
    private LinearLayout addLayout;
    private Button emptyViewButton;

    @Override
    public void onPreInit() {
        super.onPreInit();
        initTitleBar();
        //实现拖动排序功能
        pullToRefreshView.getRefreshableView().setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Both beans are read before the list changes, so toBean is the message that sat
                // at the target index before the move. Example: dragging index 0 to index 2 makes
                // the first item third and sends position 3 with the id of the item that was
                // third.
                final FastReplyBean fromBean = (FastReplyBean) getDataList().get(from);
                final FastReplyBean toBean = (FastReplyBean) getDataList().get(to);
                // While a reorder request is pending, the drop is ignored and the data list is
                // left as it was.
                if (!isRequesting) {
                    adapter.removeItem(fromBean);
                    adapter.insertItem(to, fromBean);
                    // The server position is 1-based, hence to + 1.
                    updateSortOrder(fromBean.getRecordId(), to + 1, toBean.getRecordId());
                }
            }
        });
        pullToRefreshView.setOnItemClickListener(this);
        initHeaderView();
        initListView();
        bindViews();
        initDialogs();
        setFooterView(new View(this));
        // The extra defaults to true, so isSingleMode is true only when the caller explicitly
        // passes false; with the extra missing, the text is returned as a result instead of being
        // sent here.
        isSingleMode = !getIntent().getBooleanExtra("FASTREPLY_SENSINGLE", true);
        tagIds = getIntent().getStringExtra("tagIds");
        groupId = getIntent().getStringExtra("groupId");
        customerBeans = getIntent().getParcelableArrayListExtra("customerBeanList");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions are offset by two from the data list; positions 0 and 1 and anything
        // past the loaded data are ignored. Example: position 5 maps to data index 3.
        if (position < 2 || position - 2 >= getDataCount()) {
            return;
        }
        FastReplyBean bean = (FastReplyBean) getDataList().get(position - 2);
        // In edit mode the tap opens the save dialog on a copy of the message; otherwise it opens
        // the send dialog prefilled with the text. Setting the text fires the dialog's watcher, so
        // the remaining-count label is updated as well.
        if (isEditMode) {
            //暂存不需要显示到界面的编辑中的消息
            cacheEditingBean(bean);
            editEditText.setText(editingBean.getFastReplyMessageContent());
            //将光标移动到最尾部
            editEditText.setSelection(editEditText.getText().length());
            editDialog.show();
        } else {
            sendEditText.setText(bean.getFastReplyMessageContent());
            //将光标移动到最尾部
            sendEditText.setSelection(sendEditText.getText().length());
            sendDialog.show();
        }
    }

    /**
     * 更新顺序
     *
     * @param recordId            要更新的顺序的快速回复
     * @param dropPosition        拖动后停留的位置
     * @param originPositionBelow 拖动后所在位置原有消息的ID
     */
    private void updateSortOrder(String recordId, int dropPosition, String originPositionBelow) {
        //判断是否绑定导购
        if (AppSettings.needsGuiderBinding(this)) {
            // Without a bound guider no request is made and isRequesting stays false, but the move
            // already applied in drop remains until the next reload.
            return;
        }

        // Set before the request so that drop ignores further drags until requestCallback runs;
        // the loading indicator and toast are turned off for this background request.
        isRequesting = true;
        requestCallback.setShowLoading(false);
        requestCallback.setShowToast(false);
        GuiderApi.getInstance().reOrderFastReplyMessage(AppSettings.currentGuider.getGuiderId(), recordId, dropPosition, originPositionBelow, requestCallback);
    }

    private ConfirmDialog3 sendDialog;
    private EditText sendEditText;
    private EditText editEditText;

    private void initDialogs() {
        // Button height of 45 dp, shared by the buttons of the clear dialog and the send dialog.
        int height = ScreenUtils.dpToPx(this, 45);
        clearDialog = new ConfirmDialog3(this);
        TextView textView = clearDialog.getMessageView();
        textView.setText("确定要清空所有消息吗？");
        textView.setTextColor(getResources().getColor(R.color.dark_text_color));
        TextView okayTextView = clearDialog.getConfirmButton();
        TextView noTextView = clearDialog.getCancelButton();
        okayTextView.setTextColor(getResources().getColor(R.color.dark_text_color));
        okayTextView.setText("确定");
        okayTextView.getLayoutParams().height = height;
        okayTextView.invalidate();
        noTextView.setTextColor(getResources().getColor(R.color.dark_text_color));
        noTextView.setText("取消");
        noTextView.getLayoutParams().height = height;
        noTextView.invalidate();
        clearDialog.setConfirmListener(clearDialogListener);
        clearDialog.setCancelListener(clearDialogListener);

        // The send dialog is five sixths of the screen width, e.g. 900 px on a 1080 px wide
        // screen.
        sendDialog = new ConfirmDialog3(this, ScreenUtils.getScreenWidth(this) * 5 / 6);
        View sendView = sendDialog.getContentView();
        sendEditText = (EditText) sendView.findViewById(R.id.confirm_dialog_et);
        // Typed text passes InputContentFilter and is then capped at 140 characters.
        sendEditText.setFilters(new InputFilter[]{new InputContentFilter(), new InputFilter.LengthFilter(140)});
        sendEditText.setVisibility(View.VISIBLE);
        //剩余字数提示
        final TextView countTextView = (TextView) sendView.findViewById(R.id.confirm_dialog_count_tv);
        countTextView.setVisibility(View.VISIBLE);
        sendEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining characters, e.g. 140 - 25 = 115 for a 25-character message.
                countTextView.setText("" + (140 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sendDialog.getMessageView().setVisibility(View.GONE);
        TextView sendOkTextView = sendDialog.getConfirmButton();
        TextView sendNoTextView = sendDialog.getCancelButton();
        sendOkTextView.setTextColor(getResources().getColor(R.color.dark_text_color));
        // The confirm button is labelled cancel here and only closes the dialog, while the red
        // cancel button is the send action; sendDialogListener dispatches on these button ids, not
        // on the labels.
        sendOkTextView.setText("取消");
        sendOkTextView.getLayoutParams().height = height;
        sendOkTextView.invalidate();
        sendNoTextView.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
        sendNoTextView.setText("发送");
        sendNoTextView.getLayoutParams().height = height;
        sendNoTextView.invalidate();
        sendDialog.setConfirmListener(sendDialogListener);
        sendDialog.setCancelListener(sendDialogListener);

        initEditDialog();
    }

    private ConfirmDialog3 editDialog;

    private void initEditDialog() {
        int height = ScreenUtils.dpToPx(this, 45);
        // Built like the send dialog; its red cancel button, labelled save, stores the edit
        // through editDialogListener.
        editDialog = new ConfirmDialog3(this, ScreenUtils.getScreenWidth(this) * 5 / 6);
        View sendView = editDialog.getContentView();
        editEditText = (EditText) sendView.findViewById(R.id.confirm_dialog_et);
        // Input is capped at 140 characters, as in the send dialog. The counter shows 140
        // minus the current length.
        editEditText.setFilters(new InputFilter[]{new InputContentFilter(), new InputFilter.LengthFilter(140)});
        editEditText.setVisibility(View.VISIBLE);
        //剩余字数提示
        final TextView countTextView = (TextView) sendView.findViewById(R.id.confirm_dialog_count_tv);
        countTextView.setVisibility(View.VISIBLE);
        editEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countTextView.setText("" + (140 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editDialog.getMessageView().setVisibility(View.GONE);
        TextView sendOkTextView = editDialog.getConfirmButton();
        TextView sendNoTextView = editDialog.getCancelButton();
        sendOkTextView.setTextColor(getResources().getColor(R.color.dark_text_color));
        sendOkTextView.setText("取消");
        sendOkTextView.getLayoutParams().height = height;
        sendOkTextView.invalidate();
        sendNoTextView.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
        sendNoTextView.setText("保存");
        sendNoTextView.getLayoutParams().height = height;
        sendNoTextView.invalidate();
        editDialog.setConfirmListener(editDialogListener);
        editDialog.setCancelListener(editDialogListener);
    }

    private ConfirmDialog3 clearDialog;

    //编辑中的bean
    private FastReplyBean editingBean;

    /**
     * 缓存编辑中的消息
     */
    private void cacheEditingBean(FastReplyBean originBean) {
        // A fresh bean holding only the content, created time and recordId, so text typed in the
        // dialog never changes the list item; only a server reload replaces the row.
        editingBean = new FastReplyBean();
        editingBean.setFastReplyMessageContent(originBean.getFastReplyMessageContent());
        editingBean.setCreated(originBean.getCreated());
        editingBean.setRecordId(originBean.getRecordId());
    }

    private View.OnClickListener editDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    editDialog.dismiss();
                    break;
                case R.id.btn_cancel:
                    // Empty text shows a toast and leaves the dialog open; unchanged text closes
                    // it without a request; changed text is stored in editingBean and sent by
                    // saveEditedReply.
                    String newContent = editEditText.getText().toString();
                    //校验消息内容是否为空，内容有变化时保存
                    if (StringUtils.isEmpty(newContent)) {
                        ToastUtils.showToast(FastReplyActivity.this, "修改内容不能为空");
                        break;
                    }
                    if (!newContent.equals(editingBean.getFastReplyMessageContent())) {
                        editingBean.setFastReplyMessageContent(newContent);
                        saveEditedReply();
                    }
                    editDialog.dismiss();
                    break;
            }
        }
    };
    private View.OnClickListener clearDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    // Uses the same delete request as a single row, with DEFAULT_RECORD_ID. Edit
                    // mode is cleared here, and the title and bottom bars follow it when
                    // finishLoading runs after the reload.
                    deleteFastReply(DEFAULT_RECORD_ID);
                    isEditMode = false;
                    clearDialog.dismiss();
                    break;
                case R.id.btn_cancel:
                    clearDialog.dismiss();
                    break;
            }
        }
    };

    private void sendToCustomers(final String str) {
        if (AppSettings.needsGuiderBinding(this)) {
            return;
        }
        // Messages go out on a background thread, one per customer, addressed as agent plus the
        // customer id; the activity exits at once without waiting for the sends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < customerBeans.size(); i++) {
                    ImSendHelper.sendTextMessage(str, "agent" + customerBeans.get(i).getCustomerId());
                }
            }
        }).start();
        exitActivity();
    }

    private FastClickChecker sendClickGuard = new FastClickChecker();
    private View.OnClickListener sendDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    sendDialog.dismiss();
                    break;
                case R.id.btn_cancel:
                    //避免多次点击引起的发送重复
                    if (!sendClickGuard.isFastClick()) {
                        String str = sendEditText.getText().toString();
                        if (StringUtils.isEmpty(str)) {
                            ToastUtils.showToast(FastReplyActivity.this, "发送的内容不能为空");
                            break;
                        }
                        if (isSingleMode) {
                            sendToCustomers(str);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("replyText", str);
                            // Result code 4 with the extra replyText hands the text to the caller
                            // instead of sending it here.
                            setResult(4, intent);
                            exitActivity();
                        }
                        sendDialog.dismiss();
                    }
                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        clearDialog.dismiss();
        super.onDestroy();
        GuiderApi.getInstance().log(this);

    }

    private void bindViews() {
        cleanLayout = (LinearLayout) findViewById(R.id.fast_reply_clean_ll);
        cleanLayout.setOnClickListener(this);
        addLayout = (LinearLayout) findViewById(R.id.fast_reply_add_ll);
        addLayout.setOnClickListener(this);
        emptyViewButton = (Button) findViewById(R.id.empty_view_btn);
        emptyViewButton.setOnClickListener(this);
    }

    /**
     * 请求删除某条快速回复消息
     */
    private void deleteFastReply(String recordId) {
        //校验数据是否合规
        if (StringUtils.isEmpty(recordId)) {
            // An empty id sends no request.
            return;
        }
        //判断是否绑定导购
        if (AppSettings.needsGuiderBinding(this)) {
            return;
        }

        // On success a toast is shown and the list reloads; onFinished does nothing, so a failed
        // delete leaves the list unchanged.
        GuiderApi.getInstance().deleteFastReplyMessage(AppSettings.currentGuider.getGuiderId(), recordId, new ApiRequest(this, true) {
            @Override
            public void onSuccess(JsonResult response) throws Exception {
                ToastUtils.showToast(FastReplyActivity.this, "删除成功");
                FastReplyActivity.this.refreshData(true);
            }

            @Override
            public void onFinished(int responseCode) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {

        super.onResume();
        MobclickAgent.onResume(this);
        // Other methods call AppSettings.currentGuider.getGuiderId(), so the guider is loaded here
        // when it is missing.
        if (AppSettings.currentGuider == null) {
            AppSettings.loadCurrentGuider(this);
        }

    }

    /**
     * 请求保存编辑后的回复消息
     * 成功时刷新列表
     */
    private void saveEditedReply() {
        // Sends editingBean's content with its recordId, so the server edits that existing
        // message; on success the list reloads.
        GuiderApi.getInstance().addOrEditFastReplyMessage(AppSettings.currentGuider.getGuiderId(), editingBean.getFastReplyMessageContent(), editingBean.getRecordId(), new ApiRequest(this, false, false) {
            @Override
            public void onSuccess(JsonResult response) throws Exception {
                FastReplyActivity.this.refreshData(true);
            }

            @Override
            public void onFinished(int responseCode) {
            }
        });
    }

    private void initHeaderView() {
        inflater = LayoutInflater.from(this);
        //加入HeaderView
        View headerView = inflater.inflate(R.layout.head_simple_text, null);
        tipTextView = (TextView) headerView.findViewById(R.id.simple_text_tv);
        pullToRefreshView.getRefreshableView().addHeaderView(headerView);
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.tv_title)).setText("快速回复");
        rightButton = (TextView) findViewById(R.id.tv_rightBtn);
        rightButton.setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);
    }


    @Override
    protected void loadData(final boolean isFromRefresh) {
        if (AppSettings.needsGuiderBinding(this)) {
            return;
        }
        // Requests one page using the base class's page index and size; the messageList field is
        // parsed into FastReplyBean items and passed with the server total to onDataLoaded.
        GuiderApi.getInstance().getFastReplyMessageList(AppSettings.currentGuider.getGuiderId(), getPageIndex(), getPageSize(), new ApiRequest(this) {
            @Override
            public void onSuccess(JsonResult response) throws Exception {
                List list = new JsonHelper<>().fromJsonList(response.getStringData("messageList"), FastReplyBean.class);
                FastReplyActivity.this.onDataLoaded(list, response.getTotal(), isFromRefresh);
            }

            @Override
            public void onFinished(int responseCode) {
            }
        });
    }

    @Override
    public View getItemView(int position, View view, ViewGroup parent) {
        // Row views are reused; ViewHolder2 caches the child lookups of each row view.
        if (view == null) {
            view = inflater.inflate(R.layout.item_fast_reply, null);
        }
        //刷新快速回复内容
        FastReplyBean bean = (FastReplyBean) getDataList().get(position);
        TextView contentTextView = (TextView) ViewHolder2.findViewCached(view, R.id.fast_reply_message_tv);
        StringUtils.setText(contentTextView, bean.getFastReplyMessageContent());
        //处理删除按钮
        final ImageButton deleteButton = (ImageButton) ViewHolder2.findViewCached(view, R.id.fast_reply_remove_ibt);
        // The delete button shows only in edit mode; toggling the mode calls notifyDataSetChanged
        // so every row is redrawn.
        if (isEditMode) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        // The bean is stored on the button so onClick deletes the right message even after the row
        // view is reused for another position.
        deleteButton.setTag(R.id.tag_position, bean);
        deleteButton.setOnClickListener(this);

        return view;
    }

    @Override
    protected void finishLoading() {
        super.finishLoading();
        // An empty list leaves edit mode and hides the title button and both bottom bars;
        // otherwise the views are synced to the current mode.
        if (getTotalCount() <= 0) {
            isEditMode = false;
            rightButton.setVisibility(View.GONE);
            //还原编辑模式下的控件
            addLayout.setVisibility(View.GONE);
            cleanLayout.setVisibility(View.GONE);
        } else {
            refreshEditModeViews();
        }
    }

    private FastClickChecker deleteClickGuard = new FastClickChecker();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fast_reply_remove_ibt:
                // The guard drops rapid repeat taps so that one tap sends one delete request.
                if (!deleteClickGuard.isFastClick()) {
                    FastReplyBean bean = (FastReplyBean) v.getTag(R.id.tag_position);
                    deleteFastReply(bean.getRecordId());
                }
                break;
            case R.id.fast_reply_clean_ll:
                clearDialog.show();
                break;
            case R.id.fast_reply_add_ll:
            case R.id.empty_view_btn:
                // Request code 2; onActivityResult reloads the list when FastReplyAddActivity
                // answers with result 1 after a save.
                startPageForResult(new Intent(this, (FastReplyAddActivity.class)), 2, false);
                break;
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.tv_rightBtn:
                // Drag sorting is enabled only while in edit mode.
                isEditMode = !isEditMode;
                refreshEditModeViews();
                pullToRefreshView.getRefreshableView().setDragEnabled(isEditMode);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 校准页面
     */
    private void refreshEditModeViews() {
        // Edit mode shows the done label, the edit hint and the clear bar; normal mode shows the
        // edit label, the send hint and the add bar.
        rightButton.setVisibility(View.VISIBLE);
        if (isEditMode) {
            rightButton.setText("完成");
            tipTextView.setText("你可以点击消息进行编辑，长按消息可上下移动进行排序");
            //切换到编辑模式
            addLayout.setVisibility(View.GONE);
            cleanLayout.setVisibility(View.VISIBLE);
        } else {
            rightButton.setText("编辑");
            tipTextView.setText("你可以点击消息进行快速回复顾客的操作");
            //回到非编辑模式
            addLayout.setVisibility(View.VISIBLE);
            cleanLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == 1) {
            refreshData(true);
        }
    }
}
