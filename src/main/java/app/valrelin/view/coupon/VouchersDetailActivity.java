/*
 * Loads one coupon by the couponId extra and shows its value, validity, range, store list and
 * memo. couponType 1 is styled red and other types yellow, and an issue button appears when
 * sceneType is 0. onPreInit reads the extras and views; clearFirstTimeFlag fetches the coupon into
 * couponBean and calls showCouponDetail; the issue button opens IssueVoucherDialog. Issuing
 * directly through sendGuiderCoupon, or returning from ChooseCustomerActivity, calls
 * clearFirstTimeFlag again, which reloads the coupon and its remaining count. couponBean is null
 * until the first response, and the expand and issue handlers check for that.
 */
package app.valrelin.view.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.Navigator;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.coupon.CashCouponBean;
import app.valrelin.model.javabean.coupon.StoreBean;
import app.valrelin.util.DateFormatter;
import app.valrelin.view.BaseActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.base.BaseModuleActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.ViewHolder2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** 代金券详情页 */
public class VouchersDetailActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Replaced by each coupon-info response, so it always reflects the latest load.
     */
    private CashCouponBean couponBean;
    private ImageView arrowImage, tagImage, bgImage;
    private TextView moneyText, conditionText, rangeText, storeText, typeText,
            rangerText, titleText, tipsText;
    private Date date;
    private View lineView;
    private LinearLayout storeExpandLayout, tipsLayout;
    private ExactlyListView storeListView;
    private Button issueButton;
    private IssueVoucherDialog issueDialog;
    private TextView titleView, dateText;
    private ScrollView scrollView;
    /**
     * 0 shows the issue bar; any other value, including the default 1 used when the extra is
     * absent, hides it.
     */
    int sceneType;
    /**
     * Sent with every load; null if the launching intent lacks it.
     */
    private String couponId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_vouchers_detail, R.layout.title_default2);
    }

    @Override
    public void onPreInit() {
        Intent intent = getIntent();
        couponId = intent.getStringExtra("couponId");
        LogUtils.error(TAG, "couponId:" + couponId);
        sceneType = intent.getIntExtra("sceneType", 1);
        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        titleText = (TextView) findViewById(R.id.tv_vouchers_title);
        typeText = (TextView) findViewById(R.id.tv_type_vouchers_detail);
        conditionText = (TextView) findViewById(R.id.tv_condition_vouchers_detail);
        moneyText = (TextView) findViewById(R.id.tv_money_vouchers_detail);
        dateText = (TextView) findViewById(R.id.tv_date_vouchers_detail);
        rangeText = (TextView) findViewById(R.id.tv_range_vouchers_detail);
        rangerText = (TextView) findViewById(R.id.tv_ranger_vouchers_detail);
        storeText = (TextView) findViewById(R.id.tv_store_vouchers_detail);
        tagImage = (ImageView) findViewById(R.id.img_tag_vouchers);
        bgImage = (ImageView) findViewById(R.id.img_bg_vouchers_detail);
        issueButton = (Button) findViewById(R.id.btn_issue_vouchers_detail);
        storeListView = (ExactlyListView) findViewById(R.id.el_vouchers_detail);
        storeExpandLayout = (LinearLayout) findViewById(R.id.ll_expand_store_vouchers);
        storeExpandLayout.setOnClickListener(this);
        arrowImage = (ImageView) findViewById(R.id.img_store_right_vouchers_detail);
        lineView = findViewById(R.id.line_1);
        tipsLayout = (LinearLayout) findViewById(R.id.tipsContent_layout);
        tipsText = (TextView) findViewById(R.id.tipsContent);
        titleView = (TextView) findViewById(R.id.tv_title);
        if (sceneType == 0) {
            findViewById(R.id.ll_issue_vouchers_detail).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_issue_vouchers_detail).setVisibility(View.GONE);
        }
        findViewById(R.id.ibt_back).setOnClickListener(this);
        issueButton.setOnClickListener(this);
        // Created once here and reused; onLoadComplete replaces its listener on each tap of the
        // issue button.
        issueDialog = new IssueVoucherDialog(this);

    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // The fetch lives here rather than in onPreInit, so the same call also serves as the
        // refresh after issuing or after returning from customer selection.
        GuiderApi.getInstance().getGuiderCouponInfo(AppSettings.currentGuider.getGuiderId(), couponId,
                new ApiRequest(this) {

                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        JsonHelper<CashCouponBean> helper = new JsonHelper<CashCouponBean>();
                        // Parses the response data into a CashCouponBean and then fills the views;
                        // onFinished is empty, so a failed request leaves the screen as it was.
                        couponBean = helper.fromJson(result.getData(), CashCouponBean.class);
                        LogUtils.error(BaseModuleActivity.TAG, "getGuiderCouponInfo:" + couponBean.toString());
                        showCouponDetail();
                    }

                    @Override
                    public void onFinished(int requestStatus) {
                    }

                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                setResult(RESULT_CANCELED);
                exitActivity();
                break;
            case R.id.ll_expand_store_vouchers:
                if (couponBean == null) {
                    break;
                }
                // Tapping the store row toggles the list. A coupon with useCouponTerminal 1 also
                // hides the row itself, matching showCouponDetail.
                if (!StringUtils.isEmpty(couponBean.getUseCouponTerminal() + "") && couponBean.getUseCouponTerminal() == 1) {
                    storeExpandLayout.setVisibility(View.GONE);
                } else {
                    storeExpandLayout.setVisibility(View.VISIBLE);
                }
                setStoreListExpanded(storeExpanded);
                break;
            case R.id.btn_issue_vouchers_detail:
                if (couponBean != null) {
                    // Issuing needs remainNum above 0. An isShow of 1 labels the main choice as
                    // undoing the display and any other value labels it as issuing; then the
                    // dialog opens.
                    if (couponBean.getRemainNum() > 0) {
                        if (couponBean.getIsShow() == 1) {
                            showIssueTips(0);
                            onLoadComplete();
                        } else {
                            showIssueTips(1);
                            onLoadComplete();
                        }
                    } else {
                        // With nothing left, only coupon types 1 and 3 get a toast; other types
                        // get no feedback.
                        if (couponBean.getCouponType() == 1) {
                            ToastUtils.showToast(VouchersDetailActivity.this, "代金券不足无法发放");
                        } else if (couponBean.getCouponType() == 3) {
                            ToastUtils.showToast(VouchersDetailActivity.this, "优惠券不足无法发放");
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Starts false, so the first tap hides the list and sets the flag true; the next tap shows the
     * list and sets it false, and the cycle repeats.
     */
    private boolean storeExpanded = false;

    /**
     * true shows the list with an up arrow and divider; false hides them with a down arrow. Either
     * way the flag flips, so the following call does the opposite.
     */
    private void setStoreListExpanded(boolean isExpanded) {
        if (isExpanded) {
            storeExpanded = false;
            storeListView.setVisibility(View.VISIBLE);
            arrowImage.setImageResource(R.drawable.ic_up_arrow);
            lineView.setVisibility(View.VISIBLE);
        } else {
            storeExpanded = true;
            storeListView.setVisibility(View.GONE);
            arrowImage.setImageResource(R.drawable.ic_down_arrow);
            lineView.setVisibility(View.GONE);
        }
    }

    private void onLoadComplete() {
        issueDialog.setListener(new IssueVoucherDialog.OnIssueListener() {

            @Override
            public void onIssueMain(IssueVoucherDialog dialog) {
                DateFormatter formatter = new DateFormatter();
                formatter.setPattern("yyyy-MM-dd");
                // When the formatter, using pattern yyyy-MM-dd, reports sendStartTime as future,
                // only a long toast is posted through the button's message queue and nothing is
                // sent.
                if (formatter.isFuture(couponBean.getSendStartTime())) {
                    issueButton.post(new Runnable() {
                        public void run() {
                            ToastUtils.showLongToast(VouchersDetailActivity.this
                                    .getApplicationContext(), "未到发放时间");
                        }
                    });
                } else {
                    // Otherwise the coupon is issued directly; the dialog's own click handler also
                    // dismisses after this callback returns.
                    issueCoupon(couponBean);
                    dialog.dismiss();
                }
            }

            @Override
            public void onIssueCustomer(IssueVoucherDialog dialog) {
                Intent intent = new Intent(VouchersDetailActivity.this, ChooseCustomerActivity.class);
                // The whole bean travels as an extra to the customer picker.
                intent.putExtra("CashCouponBean", couponBean);
                // Request code 0; onActivityResult reloads the coupon whatever result comes back.
                startPageForResult(intent, 0, false);
                dialog.dismiss();
            }
        });
        issueDialog.show();
    }

    /**
     * Called with 0 when isShow is 1 and with 1 otherwise; both texts embed the guider alias from
     * AppSettings.
     */
    void showIssueTips(int type) {
        // 0:撤销提示 1:提交提示
        if (type == 0) {// 发放撤销提示
            issueDialog.setMainText("撤销在" + AppSettings.getGuiderAlias(this) + "说显示");
        } else {// 发放
            issueDialog.setMainText("发放至" + AppSettings.getGuiderAlias(this) + "说");
        }
    }

    public void issueCoupon(CashCouponBean couponBean) {
        int show;
        // Maps the current isShow to the request flag: isShow 0 sends 1, and any other value sends
        // 2. Paired with showIssueTips, an isShow of 1 shows the undo label and sends 2.
        if (couponBean.getIsShow() == 0) {// 隐藏
            show = 1;
        } else {// 显示
            show = 2;
        }

        GuiderApi.getInstance().sendGuiderCoupon(AppSettings.currentGuider.getGuiderId(), "0",
                couponBean.getRecordId(), show, new ApiRequest(VouchersDetailActivity.this, true, true) {

                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        // Starts a reload so remainNum and isShow on screen follow the server
                        // after the operation.
                        clearFirstTimeFlag();
                        ToastUtils.showToast(VouchersDetailActivity.this, "操作成功");
                    }

                    @Override
                    public void onFinished(int requestStatus) {
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any child activity returns, cancelled ones included, whatever the
        // requestCode.
        clearFirstTimeFlag();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes straight into the coupon's store list, the same list the adapter
        // was built on. The store's latitude and longitude are passed as one comma-joined string.
        StoreBean item = couponBean.getStoreList().get(position);
        if (item != null) {
            Navigator.openH5Pair(this, item.getLat() + "," + item.getLng(), item.getStoreName());
        }
    }

    /**
     * Lists the given stores, inflating item_store_vouchers only when no recycled view is supplied
     * and caching child lookups through ViewHolder2.
     */
    class StoreListAdapter extends BaseListAdapter {
        @Override
        public Object getItem(int position) {
            return getStore(position);
        }

        private ArrayList<StoreBean> stores;

        public StoreListAdapter(Context context, ArrayList<StoreBean> stores) {
            this.stores = stores;
        }

        @Override
        public int getCount() {
            return stores.size();
        }

        public StoreBean getStore(int position) {
            return stores.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StoreBean item = getStore(position);

            if (convertView == null) {
                convertView = VouchersDetailActivity.this.getLayoutInflater().inflate(R.layout.item_store_vouchers, null);
            }

            TextView storeNameText = (TextView) ViewHolder2.findViewCached(convertView,
                    R.id.tv_store_name_store_vouchers);
            TextView addressText = (TextView) ViewHolder2.findViewCached(convertView,
                    R.id.tv_adress_store_vouchers);

            storeNameText.setText(item.getStoreName());
            addressText.setText(item.getAddress());
            return convertView;
        }
    }

    private void showCouponDetail() {
        moneyText.setText("" + couponBean.getCouponValue());
        conditionText.setText("" + couponBean.getUseCouponTerminalTips());
        // couponType 1 gets the red voucher art and texts; every other type, including 3, gets the
        // yellow coupon styling.
        if (couponBean.getCouponType() == 1) {// 代金券
            titleView.setText("代金券详情");
            tagImage.setImageResource(R.drawable.img_vouchers);
            bgImage.setImageResource(R.drawable.img_vdetail_red);
            issueButton.setBackgroundResource(R.drawable.shap_red_raudis);
            typeText.setText("代金券");
            rangeText.setText("代金券适用范围");
            storeText.setText("代金券适用门店");
        } else { // 优惠券
            titleView.setText("优惠券详情");
            tagImage.setImageResource(R.drawable.img_coupons);
            bgImage.setImageResource(R.drawable.img_vdetail_yellow);
            issueButton.setBackgroundResource(R.drawable.shap_yellow_raudis);
            typeText.setText("优惠券");
            rangeText.setText("优惠券适用范围");
            storeText.setText("优惠券适用门店");
        }

        if (couponBean.getUseCouponTerminal() == 1) {
            storeExpandLayout.setVisibility(View.GONE);
        } else {
            storeExpandLayout.setVisibility(View.VISIBLE);
        }
        // Uses the server's validity text when present; otherwise builds a start-end range from
        // the two date strings through formatDate.
        if (!StringUtils.isEmpty(couponBean.getEffectiveTimeTips())) {// 有效时间描述
            dateText.setText("有效期：" + couponBean.getEffectiveTimeTips());
        } else {
            dateText.setText("有效期：" + formatDate(couponBean.getStartTime()) + "-"
                    + formatDate(couponBean.getEndTime()));
        }
        // With no range text, the view keeps whatever the layout shows.
        if (!StringUtils.isEmpty(couponBean.getUseRangeTips())) {// 适用范围
            rangerText.setText(couponBean.getUseRangeTips());
        }
        storeListView.setAdapter(new StoreListAdapter(this, couponBean.getStoreList()));
        // The label carries remainNum, so a reload after issuing updates the count on the button.
        issueButton.setText("发放（剩余:" + couponBean.getRemainNum() + ")");
        // The custom title replaces the default only for couponType 3 with a non-empty title.
        if (!StringUtils.isEmpty(couponBean.getTitle()) && couponBean.getCouponType() == 3) {
            titleText.setText(couponBean.getTitle());
        }
        if (!StringUtils.isEmpty(couponBean.getCouponMemo())) {// 描述
            tipsText.setText(couponBean.getCouponMemo());
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
        // Posted so the scroll runs after the new content is laid out, returning the page to the
        // top.
        scrollView.post(new Runnable() {// 跳到最顶

            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
        storeListView.setOnItemClickListener(this);

    }

    /**
     * Takes the first ten characters and turns hyphens into dots, so a value starting yyyy-MM-dd
     * becomes yyyy.MM.dd. Input shorter than ten characters throws
     * StringIndexOutOfBoundsException.
     */
    private String formatDate(String datetime) {
        return datetime.substring(0, 10).replace("-", ".");
    }

}
