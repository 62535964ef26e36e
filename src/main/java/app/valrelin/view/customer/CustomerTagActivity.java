/*
 * Lets the user move a customer's labels between a selected pool and an available pool, add new
 * labels and delete existing ones, sending each change through LabelPresenterImpl. Labels arrive
 * in showLabels, which rebuilds two TagFlowLayout adapters over the shared selectedTags and
 * unselectedTags lists. Click handlers change those lists and then call notifyDataChanged. Outside
 * delete mode, a non-empty available pool ends with a placeholder label whose text is inputTag.
 * Leaving the screen outside delete mode submits the selected ids, and presenter results come back
 * through the LabelView callbacks.
 */
package app.valrelin.view.customer;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.customer.LabelContract;
import app.valrelin.business.customer.LabelPresenterImpl;
import app.valrelin.entity.CustomerLabelEntity;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.achievement.ConfirmDialog;
import app.valrelin.view.customView.ConfirmDialog3;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.customView.ClearEditText;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.util.CollectionUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class CustomerTagActivity extends BaseActivity implements LabelContract.LabelView {

    /**
     * Intent extra key for the customer id; while that id is empty, every load, save, add and
     * remove request is skipped.
     */
    private static final String EXTRA_CUSTOMER_ID = "";
    private String customerId;
    /**
     * Input dialog for a new label; each onLoadComplete call replaces it, and dismissAddTagDialog
     * closes it.
     */
    private AlertDialog dialog;

    @Bind(R.id.tv_title)
    TextView mToolbarTitle;
    @Bind(R.id.already_select_tag_view)
    TagFlowLayout mHasSelectTagView;
    @Bind(R.id.un_select_tag_view)
    TagFlowLayout mNOSelectTagView;
    @Bind(R.id.add_tag)
    TextView mAddTagTv;
    /**
     * Both adapters are recreated on every setupTagAdapters call and wrap the LinkedLists below
     * directly, so list edits appear after notifyDataChanged.
     */
    private TagAdapter<CustomerLabelEntity.Label> selectedAdapter;
    private TagAdapter<CustomerLabelEntity.Label> unselectedAdapter;
    private LabelPresenterImpl presenter;

    /**
     * Available labels in server order, with labels moved back from the selected pool put at the
     * front; outside delete mode the last element is the inputTag placeholder.
     */
    private LinkedList<CustomerLabelEntity.Label> unselectedTags = new LinkedList<>();
    private LinkedList<CustomerLabelEntity.Label> selectedTags = new LinkedList<>();
    /**
     * Labels that have a storeUserLabelId and were removed while in delete mode; removeMarkedTags
     * sends their ids.
     */
    private List<CustomerLabelEntity.Label> removedTags = new ArrayList<>();
    /**
     * When true, the available pool shows delete icons, clicks there only remove labels, and the
     * add-tag view submits removals instead of opening the dialog.
     */
    private boolean deleteMode = false;
    /**
     * Text of the placeholder label, which is recognised by this text and by being last in
     * unselectedTags.
     */
    private String inputTag = "";
    /**
     * Set true before saves made on the way out and false before the save sent on entering delete
     * mode.
     */
    private boolean saveOnExit = false;

    //<editor-fold desc="回调新增, 删除标签操作">
    ApiRequest saveCallback = new ApiRequest(this) {
        // An ok result posts a refresh event and leaves the screen; any other result shows a toast
        // and stays.
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            if (result.isOk()) {
                EventBus.getDefault().post(new CustomerRefreshEvent());
                exitActivity();
            } else {
                ToastUtils.show(CustomerTagActivity.this, "");
            }
        }

        @Override
        public void onFinished(int type) {
            ToastUtils.cancel(CustomerTagActivity.this);
        }
    };
    ApiRequest deleteCallback = new ApiRequest(this) {
        // Success leaves delete mode and redraws the available pool, but unlike onLabelsRemoved it
        // does not reload labels.
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            deleteMode = false;
            mAddTagTv.setText("");
            unselectedAdapter.notifyDataChanged();
        }

        @Override
        public void onFinished(int type) {
            ToastUtils.cancel(CustomerTagActivity.this);
        }
    };
    ApiRequest addTagCallback = new ApiRequest(this, true, true) {
        // Success closes the input dialog, posts a refresh event, and reloads labels through
        // clearFirstTimeFlag, which rebuilds both pools.
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            dismissAddTagDialog();
            EventBus.getDefault().post(new CustomerRefreshEvent());
            clearFirstTimeFlag();
        }

        @Override
        public void onFinished(int type) {
        }
    };
    //</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout and the title layout passed here must hold the views that onPreInit
        // binds and looks up.
        super.setupContent(savedInstanceState, R.layout.activity_customer_tag, R.layout.title_default_add_line);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Binding must come before initTitle and bindClickListeners, because both use bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initTitle();
        // This id gates every presenter call in the class.
        customerId = getIntent().getStringExtra(EXTRA_CUSTOMER_ID);
        bindClickListeners();
    }


    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();

        // The presenter is created lazily here, so presenter calls elsewhere are null-checked
        // until this method has run once.
        if (presenter == null)
            presenter = new LabelPresenterImpl(this);

        // With no customer id nothing loads, and both pools stay unbuilt.
        if (!TextUtils.isEmpty(customerId)) {
            presenter.loadLabels(customerId);
        }
    }

    /**
     * Resets all three lists from a server result, treating null as empty, then builds fresh
     * adapters and click listeners over the same list objects.
     */
    private void setupTagAdapters(List<CustomerLabelEntity.Label> labels, List<CustomerLabelEntity.Label> selectedLabels) {
        final List<CustomerLabelEntity.Label> tags = labels == null ? new ArrayList<CustomerLabelEntity.Label>() : labels;
        final List<CustomerLabelEntity.Label> selectedTagsAdd = selectedLabels == null ? new ArrayList<CustomerLabelEntity.Label>() : selectedLabels;

        // Clearing and refilling, rather than assigning new lists, keeps the list objects that the
        // adapters receive in their constructors.
        unselectedTags.clear();
        selectedTags.clear();
        removedTags.clear();
        unselectedTags.addAll(tags);
        selectedTags.addAll(selectedTagsAdd);

        //<editor-fold desc="已选标签">
        selectedAdapter = new TagAdapter<CustomerLabelEntity.Label>(selectedTags) {
            @Override
            public View getView(FlowLayout parent, int position, CustomerLabelEntity.Label item) {
                return createTagView(parent, position, item);
            }

            // Every selected label gets the same colour and background, with no placeholder or
            // delete-icon handling.
            public View createTagView(FlowLayout parent, int position, CustomerLabelEntity.Label item) {
                //选中的全部用同一个样式
                View view = LayoutInflater.from(CustomerTagActivity.this).inflate(R.layout.item_customer_tag, mHasSelectTagView, false);
                TextView textView = (TextView) view.findViewById(R.id.tag_name);
                textView.setText(item.getLabel());
                textView.setTextColor(getResources().getColor(R.color.tag_select));
                textView.setBackgroundResource(R.drawable.bg_solid_fde7e6_corners_3);
                return view;
            }
        };
        mHasSelectTagView.setAdapter(selectedAdapter);
        //</editor-fold>

        //<editor-fold desc="未选标签">
        unselectedAdapter = new TagAdapter<CustomerLabelEntity.Label>(unselectedTags) {
            @Override
            public View getView(FlowLayout parent, int position, CustomerLabelEntity.Label item) {
                return createTagView(parent, position, item);
            }

            public View createTagView(FlowLayout parent, int position, CustomerLabelEntity.Label item) {
                View view = LayoutInflater.from(CustomerTagActivity.this).inflate(R.layout.item_customer_tag, mNOSelectTagView, false);
                TextView textView = (TextView) view.findViewById(R.id.tag_name);
                textView.setText(item.getLabel());
                ImageView deleteIcon = (ImageView) view.findViewById(R.id.delete_icon);

                // The negated condition holds only for the placeholder: the list has at least two
                // items, this is the last position, and the text equals inputTag. Example: with
                // labels A, B and the placeholder, position 2 gets the outlined style and
                // positions 0 and 1 do not.
                if (!(CollectionUtils.isEmpty(unselectedTags) || unselectedTags.size() <= 1 || unselectedTags.size() != position + 1
                        || !item.getLabel().equals(inputTag))) {
                    textView.setBackgroundResource(R.drawable.bg_stroke_666666_corners_3);
                    textView.setTextColor(Color.parseColor(""));
                }

                if (!deleteMode) {
                    deleteIcon.setVisibility(View.GONE);

                    // Outside delete mode, rendering appends a placeholder whenever no label's
                    // text matches inputTag, so the placeholder comes back once delete mode ends
                    // and the pool is redrawn; an empty pool gets none.
                    if (!CollectionUtils.isEmpty(unselectedTags)) {
                        boolean flag = false;
                        for (CustomerLabelEntity.Label label : unselectedTags) {
                            if (label.getLabel().equals(inputTag)) flag = true;
                        }

                        if (!flag) addInputTag(unselectedTags);
                    }
                } else {

                    // In delete mode the icon shows and no placeholder is appended.
                    deleteIcon.setVisibility(View.VISIBLE);
                }
                return view;
            }
        };
        mNOSelectTagView.setAdapter(unselectedAdapter);
        //</editor-fold>

        mHasSelectTagView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Moves the clicked selected label to the front of the available pool.
                CustomerLabelEntity.Label item = selectedTags.get(position);
                selectedTags.remove(position);
                unselectedTags.addFirst(item);
                // A pool of size one means it had been emptied, so the placeholder is appended
                // after the returned label.
                if(!CollectionUtils.isEmpty(unselectedTags) && unselectedTags.size() == 1 && !deleteMode)//说明最初只有输入框, 同时增加输入框
                    addInputTag(unselectedTags);
                selectedAdapter.notifyDataChanged();
                unselectedAdapter.notifyDataChanged();
                return false;
            }
        });

        mNOSelectTagView.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                CustomerLabelEntity.Label item = unselectedTags.get(position);
                // A click on a real label removes it from the pool. Outside delete mode the label
                // moves to the front of the selected pool, and if only the placeholder remains the
                // pool is cleared. Example: with pool A plus placeholder, clicking A selects A and
                // leaves the pool empty.
                if (CollectionUtils.isEmpty(unselectedTags) || unselectedTags.size() <= 1 || unselectedTags.size() != position + 1
                        || !unselectedTags.get(position).getLabel().equals(inputTag)) {
                    unselectedTags.remove(position);
                    if (!deleteMode) {
                        selectedTags.addFirst(item);
                        if (!CollectionUtils.isEmpty(unselectedTags) && unselectedTags.size() == 1) {
                            unselectedTags.clear();
                        }
                    }
                } else {
                    // A click on the placeholder switches to delete mode, drops the placeholder,
                    // and saves the current selection with mode 0; with nothing selected, toTagIds
                    // passes null.
                    deleteMode = true;
                    mAddTagTv.setText("");
                    unselectedTags.remove(position);
                    if (presenter != null && !TextUtils.isEmpty(customerId)) {
                        saveOnExit = false;
                        presenter.saveLabels(customerId, toTagIds(selectedTags), 0);
                    }
                }

                // Only labels that already have a storeUserLabelId are queued; the clicked label
                // has already left the pool and stays hidden until labels reload.
                if (deleteMode && !StringUtils.isEmpty(item.getStoreUserLabelId())) {
                    removedTags.add(item);
                }

                selectedAdapter.notifyDataChanged();
                unselectedAdapter.notifyDataChanged();
                return false;
            }
        });
    }

    /**
     * Builds a label with no id that carries inputTag and appends it; it never appends to an empty
     * list.
     */
    private void addInputTag(LinkedList<CustomerLabelEntity.Label> unselectedTagsList) {
        if(!CollectionUtils.isEmpty(unselectedTagsList)){
            CustomerLabelEntity.Label label = (new CustomerLabelEntity()).new Label();
            label.setLabel(inputTag);
            unselectedTagsList.addLast(label);
        }
    }

    /**
     * Sends the whole selected id list with mode 2, turning a null from toTagIds into an empty
     * list so an empty selection is still saved.
     */
    private void submitTags(List<CustomerLabelEntity.Label> tags) {
        List<String> ids = toTagIds(tags);
        if (ids == null) ids = new ArrayList<>();
        if (presenter != null && !TextUtils.isEmpty(customerId)) {
            presenter.saveLabels(customerId, ids, 2);
        }
    }

    /**
     * Sends the queued removals when any exist. With no queued ids, no presenter or no customer
     * id, it only leaves delete mode locally and redraws the pool, which brings the placeholder
     * back.
     */
    private void removeMarkedTags() {
        List<String> tagIds = toTagIds(removedTags);
        if (presenter != null && !TextUtils.isEmpty(customerId) && tagIds != null) {
            presenter.removeLabels(customerId, tagIds);
        } else {
            deleteMode = false;
            mAddTagTv.setText("");
            unselectedAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the screen stays open until exitActivity runs, for example
        // from onLabelsChosen or onLabelError.
        if (deleteMode) {//退出删除模式
            showLeaveConfirmDialog();
        } else {
            saveOnExit = true;
            submitTags(selectedTags);
        }
    }

    private void bindClickListeners() {
        // Same behaviour as onBackPressed, throttled to one click per second.
        RxView.clicks(findViewById(R.id.ibt_back)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (deleteMode) {
                    showLeaveConfirmDialog();
                } else {
                    saveOnExit = true;
                    submitTags(selectedTags);
                }
            }
        });

        // In delete mode this view sends the queued removals; otherwise it opens the input dialog.
        RxView.clicks(mAddTagTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (deleteMode) {//删除模式
                    removeMarkedTags();
                } else {
                    onLoadComplete();
                }
            }
        });
    }

    private void initTitle() {
        mToolbarTitle.setText("");
    }

    @Override
    protected void onDestroy() {
        // Unbinding and unregistering pair with the bind and register calls in onPreInit.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        if (presenter != null) presenter.execute();
    }

    public void onLoadComplete() {
        // show runs before setContentView and the window calls, so the custom content replaces
        // what the dialog installs when it first shows.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // Clearing these window flags lets the soft keyboard open for the input field in the
        // custom content.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setContentView(R.layout.dialog_customer_tag);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textTitle = (TextView) dialog.getWindow().findViewById(R.id.dialog_title);
        textTitle.setText("");

        final ClearEditText inputText = (ClearEditText) dialog.getWindow().findViewById(R.id.input_text);

        RxView.clicks(dialog.getWindow().findViewById(R.id.ok_btn)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The input is trimmed, so whitespace alone counts as empty and addNewTag rejects
                // it.
                String inputString = inputText.getText().toString().trim();
                addNewTag(inputString);
            }
        });

        RxView.clicks(dialog.getWindow().findViewById(R.id.cancel_btn)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dismissAddTagDialog();
            }
        });
    }

    private void addNewTag(String inputString) {
        if (StringUtils.isEmpty(inputString)) {
            ToastUtils.show(CustomerTagActivity.this, "");
        } else {
            // The request carries the current selected ids, or null if none are selected; the
            // dialog then closes whether or not a request was sent.
            if (presenter != null && !TextUtils.isEmpty(customerId)) {
                presenter.addLabel(customerId, inputString, toTagIds(selectedTags));
            }
            dismissAddTagDialog();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(CustomerRefreshEvent event) {
    }

    private void dismissAddTagDialog() {
        // Does nothing when no dialog was ever created or the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Maps labels to their storeUserLabelId in order and returns null rather than an empty list
     * when there are none. Example: labels with ids "7" and "9" give ["7", "9"].
     */
    private List<String> toTagIds(List<CustomerLabelEntity.Label> gurLI) {
        List<String> ids = null;
        if (!CollectionUtils.isEmpty(gurLI)) {
            ids = new ArrayList<>();
            for (CustomerLabelEntity.Label labelSub : gurLI) {
                ids.add(labelSub.getStoreUserLabelId());
            }
        }
        return ids;
    }

    private void showLeaveConfirmDialog() {
        // Confirm saves the selection and exits at once, without waiting for the save result;
        // cancel only closes the dialog, and delete mode stays on.
        final ConfirmDialog3 confirmDialog = new ConfirmDialog3(this);
        confirmDialog.show();
        confirmDialog.getTitleView().setText("");
        confirmDialog.getCancelButton().setText("");
        confirmDialog.getConfirmButton().setText("");
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                saveOnExit = true;
                submitTags(selectedTags);
                exitActivity();
            }
        });
    }

    @Override
    public void showLabels(List<CustomerLabelEntity.Label> labelAdd, List<CustomerLabelEntity.Label> labelRemove) {
        EventBus.getDefault().post(new CustomerRefreshEvent());//至标签变更了刷新页面
        setupTagAdapters(labelAdd, labelRemove);
    }

    @Override
    public void onLabelsRemoved() {
        ToastUtils.show(this, "");
        deleteMode = false;
        mAddTagTv.setText("");
        unselectedAdapter.notifyDataChanged();
        clearFirstTimeFlag();
    }

    @Override
    public void onLabelsSaved() {
    }

    @Override
    public void onLabelsChosen() {
        EventBus.getDefault().post(new CustomerRefreshEvent());
        exitActivity();
    }

    @Override
    public void onLabelError() {
        exitActivity();
    }

    private void showMessageDialog(String msg) {
        // Confirming leaves delete mode and reloads labels, the same recovery as onLabelsRemoved
        // but without its toast.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, ConfirmDialog.TYPE_ALERT);
        confirmDialog.setOkText("");
        confirmDialog.setTitle(msg);
        confirmDialog.show();

        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View v) {
                deleteMode = false;
                mAddTagTv.setText("");
                unselectedAdapter.notifyDataChanged();
                clearFirstTimeFlag();
                confirmDialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestFailed(String retNo, String retMsg) {

        // A null or empty retNo is ignored without feedback; "-5" and "-4" get their own handling,
        // and every other code shows the server message.
        if (TextUtils.isEmpty(retNo)) return;
        switch (retNo) {
            case "-5":
                ToastUtils.show(this, "");
                break;
            case "-4":
                showMessageDialog(retMsg);
                break;
            default:
                ToastUtils.show(this, retMsg);
        }
    }
}
