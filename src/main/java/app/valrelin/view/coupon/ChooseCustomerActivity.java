/*
 * Lets a guider pick customers to receive a coupon. onPreInit reads the CashCouponBean extra,
 * picks couponTypeName from its type, and shows the remaining count against chooseNum, the number
 * of checked customers. loadData pages the guider's customers filtered by the search text, and
 * each load recounts the checks. Tapping a row toggles its check flag, which is refused once
 * chooseNum reaches the remaining count. The confirm button, or the send-all dialog after it
 * checks every loaded row, calls sendCouponMessages. That method asks the server to issue the
 * coupon and messages each customer on a background thread; sendListener then shows a toast, sets
 * the result and exits.
 */
package app.valrelin.view.coupon;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.goods.CustomerListResponse;
import app.valrelin.model.javabean.coupon.CashCouponBean;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.customer.CustomerTagBean;
import app.valrelin.model.javabean.send.IMMessageBean;
import app.valrelin.sdk.imry.ImSendHelper;
import app.valrelin.util.DateFormatter;
import app.valrelin.view.ValrelinDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择顾客
 *
 */
public class ChooseCustomerActivity extends BaseListActivity<PullToRefreshListView> implements
        View.OnClickListener {
    public static final String TAG = "ChooseCustomerActivity";
    private TextView noneDataView;
    /**
     * Count of checked customers: onItemClick moves it by one per toggle and keeps it at or below
     * coupon.getRemainNum(), and each load recounts it from the beans.
     */
    int chooseNum = 0;
    private TextView promptView;
    private EditText searchEditText;
    private String keyword;
    private TextView determineButton;
    private CashCouponBean coupon;
    /**
     * Only picks the success toast text: the right button sets it to true and the confirm button
     * sets it to false.
     */
    private boolean sendAll = false;
    /**
     * onPreInit sets this per coupon type, with type 1 giving this name and type 3 the other; any
     * other type keeps this default.
     */
    private String couponTypeName = "代金券";
    private ValrelinDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_choose_customer,
                R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        initTitleBar();
        initSearch();
        promptView = (TextView) findViewById(R.id.tv_prompt_choosecos);
        noneDataView = (TextView) findViewById(R.id.textNoneData);
        noneDataView.setText("您还没有任何顾客\n赶紧去邀请吧~");
        determineButton = (TextView) findViewById(R.id.tv_determine_issuer);
        determineButton.setOnClickListener(this);

        // The starting intent must carry a CashCouponBean under this key, because the next line
        // reads it at once.
        coupon = (CashCouponBean) getIntent().getSerializableExtra("CashCouponBean");
        if (coupon.getCouponType() == 1) {
            couponTypeName = "代金券";
        } else if (coupon.getCouponType() == 3) {
            couponTypeName = "优惠券";
        }
        // For example, 5 remaining vouchers with nothing chosen reads 剩余5张代金券，已选择0位顾客.
        promptView.setText("剩余" + coupon.getRemainNum() + "张" + couponTypeName + "，已选择" + chooseNum
                + "位顾客");
        initListView();
        getPullToRefreshView().getRefreshableView().setOnItemClickListener(this);
        // One dialog is reused for the send-all question and the shortage notice, and its text,
        // buttons and listener are reset for each use.
        confirmDialog = new ValrelinDialog(this);
    }

    private void initSearch() {
        searchEditText = (EditText) findViewById(R.id.et_search);
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box refreshes at once, and loadData then sends an empty keyword.
                if (searchEditText.getText().toString().length() == 0) {
                    refreshData(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only on the Send action or an Enter key event, and only when the trimmed
                // text is not empty, since clearing is handled by the watcher above; returning
                // false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchEditText.setFocusable(true);
                    searchEditText.requestFocus();
                    if (!StringUtils.isNullOrEmpty(searchEditText.getText().toString().trim())) {
                        // Once a search runs, the empty-state text switches from the invite prompt
                        // to a no-results message.
                        noneDataView.setText("暂无顾客");
                        refreshData(true);
                    }
                }
                return false;
            }
        });
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.tv_title)).setText("选择顾客");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        // The send-all button is wired up but starts hidden.
        rightBtn.setVisibility(View.GONE);
        rightBtn.setText("全部发放");
        rightBtn.setOnClickListener(this);
    }

    @Override
    protected void loadData(boolean isPullDown) {
        // The keyword is the trimmed search text, so a box holding only whitespace searches like
        // an empty one.
        GuiderApi.getInstance().getGuiderCustomerList(AppSettings.currentGuider.getGuiderId(),
                getPageIndex(), getPageSize(),
                searchEditText.getText().toString().trim(), 0, loadListener);
    }

    private DisplayImageOptions defaultImageOptions = DisplayOptions.createOptions(R.drawable.img_default_customer);
    private ApiRequest loadListener = new ApiRequest(this) {
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            CustomerListResponse listResponse = new CustomerListResponse(result);
            onDataLoaded(listResponse.getCustomerList(), listResponse.getTotal(), isRefresh);
            // Recounts from the check flag of every loaded bean instead of adjusting the old
            // count, so the prompt matches the list after each page or refresh.
            chooseNum = 0;
            for (Object item : getDataList()) {
                if (((CustomerBean) item).isCheck()) {
                    chooseNum++;
                }
            }
            promptView.setText("剩余" + coupon.getRemainNum() + "张" + couponTypeName + "，已选择" + chooseNum
                    + "位顾客");
        }

        @Override
        public void onFinished(int actionId) {
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // List position 1 maps to data item 0, so a tap at position 4 takes getDataList().get(3).
        CustomerBean customerBean = (CustomerBean) getDataList().get(position - 1);
        if (customerBean != null) {
            // chooseNum > remaining - 1 means chooseNum has reached the remaining count: with 3
            // left and 3 chosen, an unchecked row is refused with a toast, while a checked row can
            // still be unchecked.
            if (chooseNum > coupon.getRemainNum() - 1 && !customerBean.isCheck()) {
                ToastUtils.showToast(this, couponTypeName + "不足，无法继续选择顾客。");
            } else {
                if (customerBean.isCheck()) {
                    chooseNum--;
                    customerBean.setCheck(false);
                } else {
                    chooseNum++;
                    customerBean.setCheck(true);
                }
                promptView.setText("剩余" + coupon.getRemainNum() + "张" + couponTypeName + "，已选择" + chooseNum
                        + "位顾客");
            }
            LogUtils.debug("ChooseCustomer", "position:" + position + " -- chooseNum:" + chooseNum);
            // Redraws the rows so that each checkbox follows its bean's isCheck flag.
            getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Unlike onItemClick, position here indexes the data list directly.
        final CustomerBean customerBean = (CustomerBean) getDataList().get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_choose_customer, null);
        }
        ImageView ivPortrait = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_portrait);
        ImageView ivNoTag = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_no_label);
        ImageView iv_label = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_label);
        TextView tvName = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_name);
        TextView tvLabels = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_label);
        TextView tv_no_label = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_no_label);
        CheckBox checkBox = (CheckBox) ViewHolder2.findViewCached(convertView, R.id.my_select_cb_pro);

        ImageLoader.getInstance().displayImage(customerBean.getPicUrl(), ivPortrait);
        // A non-empty remark is shown in place of the customer's name.
        if (!StringUtils.isNullOrEmpty(customerBean.getRemark())) {
            tvName.setText(customerBean.getRemark());
        } else {
            tvName.setText(customerBean.getCustomerName());
        }
        // A null or empty tag list shows the grey no-tag text and icon and hides the tag line;
        // otherwise the joined tag names appear in red.
        if (customerBean.getTagList() == null || customerBean.getTagList().size() == 0) {
            ivNoTag.setVisibility(View.VISIBLE);
            tv_no_label.setVisibility(View.VISIBLE);
            tv_no_label.setText("暂无标签");
            tv_no_label.setTextColor(Color.parseColor("#9B9B9B"));
            iv_label.setVisibility(View.GONE);
            tvLabels.setVisibility(View.GONE);
        } else {
            tvLabels.setText(joinTagNames(customerBean.getTagList()).toString());
            tvLabels.setTextColor(Color.parseColor("#f25d56"));
            ivNoTag.setVisibility(View.GONE);
            tv_no_label.setVisibility(View.GONE);
            iv_label.setVisibility(View.VISIBLE);
            tvLabels.setVisibility(View.VISIBLE);
        }
        // The bean rides on the checkbox as its tag, and the box shows the bean's check flag each
        // time a reused row is redrawn.
        checkBox.setTag(customerBean);
        checkBox.setChecked(customerBean.isCheck());
        return convertView;
    }

    /**
     * Joins tag names with 、 and drops the final separator; a null or empty list gives an empty
     * string.
     */
    private String joinTagNames(List<CustomerTagBean> aTagList) {
        String tagNames = "";
        StringBuffer mTagName = new StringBuffer();
        if (aTagList != null && aTagList.size() != 0) {
            for (CustomerTagBean mCustomerTagBean : aTagList) {
                mTagName.append(mCustomerTagBean.getTagName() + "、");
            }
            // For example, tags A and B build A、B、, whose trimmed length is 4, so subSequence(0,
            // 3) keeps A、B.
            tagNames = mTagName.subSequence(0, mTagName.toString().trim().length() - 1).toString();
        }
        return tagNames;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.tv_determine_issuer:
                DateFormatter df = new DateFormatter();
                df.setPattern("yyyy-MM-dd");
                // When df.isFuture reports the send start time, read as yyyy-MM-dd, as still
                // ahead, a toast is shown and nothing is sent.
                if (df.isFuture(coupon.getSendStartTime())) {
                    // post queues the toast on the UI thread through the button's message queue.
                    determineButton.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getApplicationContext(), "未到发放时间");
                        }
                    });
                } else {
                    // With an empty list the button does nothing.
                    if (getDataCount() > 0) {
                        // Cleared so that the success toast names the count of chosen customers.
                        sendAll = false;
                        sendCouponMessages(coupon);
                    }
                }

                break;
            case R.id.tv_rightBtn:
                // Set as soon as the dialog opens, before the user answers.
                sendAll = true;
                confirmDialog.setTitleText("亲，确定给所有顾客发送" + couponTypeName + "吗？");
                confirmDialog.showNoButton();
                confirmDialog.setListener(sendAllCallback);
                confirmDialog.show();
                break;
        }
    }

    /**
     * 转发优惠券
     */
    public void sendCouponMessages(final CashCouponBean ccb) {
        // Messages go to the checked entries of getDataList(), e.g. 1002 and 1003 give
        // "1002,1003" to the server. None checked shows a toast and keeps the screen open.
        final List<CustomerBean> customers = new ArrayList<>();
        StringBuilder customerIds = new StringBuilder();
        for (Object item : getDataList()) {
            if (((CustomerBean) item).isCheck()) {
                // The comma is picked before the bean is added, so only the first id goes without
                // one.
                customerIds.append(customers.isEmpty() ? "" : ",").append(((CustomerBean) item).getCustomerId());
                customers.add((CustomerBean) item);
            }
        }
        if (customers.size() <= 0) {
            ToastUtils.showToast(this, "您还没有选择顾客");
        } else {
            // The server gives out the coupons; sendListener closes the screen once it answers.
            GuiderApi.getInstance().sendGuiderCoupon(AppSettings.currentGuider.getGuiderId(),
                    customerIds.toString(), ccb.getRecordId(), 0, sendListener);
            // Sending runs off the UI thread, one message per customer.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String joinLabel = "福利奉上，给您赠送一张代金券,快去看看吧！";
                    // Type 3 sends the coupon text with message type 1, and type 10 sends the cash
                    // text with message type 10. Any other type, type 1 included, sends the
                    // voucher text with message type 0.
                    int type = ccb.getCouponType();
                    int messageType = 10;
                    if (type == 3) {
                        joinLabel = "福利奉上，给您赠送一张优惠券,快去看看吧！";
                        messageType = 1;
                    } else if (type == 10) {
                        joinLabel = "福利奉上，给您赠送了一张现金券，赶紧来看看~";
                    } else {
                        messageType = 0;
                    }
                    // One message bean is built and sent to every chosen customer.
                    IMMessageBean nBean = new IMMessageBean();
                    nBean.setTitle(joinLabel);
                    nBean.setId(VersionParser.parse(ccb.getRecordId()));
                    nBean.setType(messageType);//代金券类型
                    for (int i = 0; i < customers.size(); i++) {
                        // Each recipient id is agent followed by the customer id, for example
                        // agent1002.
                        ImSendHelper.sendProductMessage(nBean, "agent" + customers.get(i).getCustomerId(), "1");
                    }
                }
            }).start();
        }
    }

    /**
     * Only closes the dialog; it serves the shortage notice, which shows no No button.
     */
    ValrelinDialog.DialogListener dismissCallback = new ValrelinDialog.DialogListener() {
        @Override
        public void onYes(ValrelinDialog dialog) {
            dialog.dismiss();
        }

        @Override
        public void onNo(ValrelinDialog dialog) {

        }
    };
    ValrelinDialog.DialogListener sendAllCallback = new ValrelinDialog.DialogListener() {
        @Override
        public void onYes(ValrelinDialog dialog) {
            // With fewer coupons left than loaded customers, for example 5 left and 8 loaded, the
            // same dialog is shown again as a notice whose only Yes button closes it.
            if (coupon.getRemainNum() < getDataCount()) {
                dialog.dismiss();
                dialog.setTitleText(couponTypeName + "数量不足，无法全部发送");
                dialog.hideNoButton();
                dialog.setListener(dismissCallback);
                dialog.show();
            } else {
                // Checks the first getDataCount() items before sending.
                for (int i = 0; i < getDataCount(); i++) {
                    ((CustomerBean) getDataList().get(i)).setCheck(true);
                }
                dialog.dismiss();
                // The No button is hidden after dismissal; the send-all path calls showNoButton
                // again before it asks the next question.
                dialog.hideNoButton();
                sendCouponMessages(coupon);
            }
        }

        @Override
        public void onNo(ValrelinDialog dialog) {

        }
    };
    private ApiRequest sendListener = new ApiRequest(this, true, true) {
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            String toastMsg;
            // sendAll picks the wording; with two chosen customers the second form reads
            // 发放成功！\n已给2位顾客发放了代金券.
            if (sendAll) {
                toastMsg = "发放成功！\n已给所有顾客发放了" + couponTypeName;
            } else {
                toastMsg = "发放成功！\n已给" + chooseNum + "位顾客发放了" + couponTypeName;
            }
            ToastUtils.showToast(ChooseCustomerActivity.this, toastMsg);
            // Returns result code 0 to the caller and closes the screen once the server has
            // answered with success.
            ChooseCustomerActivity.this.setResult(0);
            ChooseCustomerActivity.this.exitActivity();
        }

        @Override
        public void onFinished(int actionId) {
        }
    };

}
