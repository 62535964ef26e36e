/*
 * An activity that shows the current guider's withdrawal records in a pull-to-refresh list, with a
 * header holding the total amount withdrawn. loadData saves the refresh flag, makes sure
 * AppSettings.currentGuider is loaded, and requests one page through GuiderApi with
 * requestCallback. On success the callback shows the header, sets the total and passes the parsed
 * records to onDataLoaded. getItemView binds each record's amount, formatted time, WeChat or bank
 * account line, status icon and tip text.
 */
package app.valrelin.view.commission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.commission.WithdrawDepositLogBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Description：提款明细
 */
public class WithdrawDepositLogActivity extends BaseListActivity<PullToRefreshListView> implements View.OnClickListener {
    private static final String logTag = "WithdrawDepositLogActivity";

    /**
     * onFinished compares the callback state against STATE_ERROR to decide whether to show a
     * failure toast.
     */
    private static final int STATE_FAILED = 1;
    private static final int STATE_ERROR = 2;
    private LayoutInflater inflater;
    private TextView totalWithdrawView;//累计提现
    private View headView;

    /**
     * Copied from loadData so the asynchronous callback can pass the same refresh flag to
     * onDataLoaded. A later request overwrites it.
     */
    private boolean refreshing;

    ApiRequest requestCallback = new ApiRequest(this, false,false) {

        @Override
        public void onSuccess(JsonResult result) throws Exception {
            JsonHelper helper = new JsonHelper();
            // When isOk is false nothing is passed to onDataLoaded and the header keeps its
            // current visibility.
            if (result.isOk()) {
                headView.setVisibility(View.VISIBLE);
                // Records come from "recordList" and the total from "totalWithDrawMoeny" in the
                // same response.
                List<WithdrawDepositLogBean> list = helper.fromJsonList(result.getStringData("recordList"), WithdrawDepositLogBean.class);
                StringUtils.setText(totalWithdrawView ,result.getStringData("totalWithDrawMoeny"));
                WithdrawDepositLogActivity.this.onDataLoaded(list, result.getTotal(), refreshing);
            }
        }

        @Override
        public void onFinished(int state) {
            if (state == STATE_ERROR) {
                ToastUtils.showFailure(WithdrawDepositLogActivity.this);
            }
        }

        @Override
        public void onResponseData(JsonResult result) {
            // A code-one response passes a null list and a total of 0 to onDataLoaded, using the
            // saved refresh flag.
            if (result.isCodeOne()) {
                WithdrawDepositLogActivity.this.onDataLoaded(null, 0, refreshing);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_withdrawdeposit, R.layout.title_default2);
    }

    @Override
    public void initView() {
        super.initView();

        initTitle();
        inflater = LayoutInflater.from(this);
        initListView();
        initEmptyView();
        initHeadView();
        setBackgroundColorRes(R.color.background_color);
    }

    private void initHeadView() {
        // Dividers are turned off for both rows and the header.
        pullToRefreshView.getRefreshableView().setDivider(null);
        pullToRefreshView.getRefreshableView().setHeaderDividersEnabled(false);
        headView = LayoutInflater.from(this).inflate(
                R.layout.item_withdraw_deposit_head, null);
        totalWithdrawView = (TextView) headView
                .findViewById(R.id.tv_cumulativeWithdraw);//累计提现
        pullToRefreshView.getRefreshableView().addHeaderView(headView);



    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onListRefresh() {
        super.onListRefresh();
    }


    @Override
    protected void loadData(boolean refresh) {
        this.refreshing = refresh;
        // The first load runs before onResume, so currentGuider is reloaded here when it is null.
        if (AppSettings.currentGuider == null) {
            AppSettings.loadCurrentGuider(this);
        }
        // Page size and page index come from the base list activity.
        GuiderApi.getInstance().getWithdrawRecordList(
                AppSettings.currentGuider.getGuiderId(), getPageSize(), getPageIndex(), requestCallback);
    }

    private void initTitle() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("提现记录");
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        WithdrawDepositLogBean bean = (WithdrawDepositLogBean) getDataList().get(position);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_withdraw_deposit, null);
        // ViewHolder2 caches the child lookups on the recycled row, so a reused convertView skips
        // repeated findViewById calls.
        TextView moneyTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_withdraw_deposit_money_tv);
        TextView timeTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_withdraw_deposit_time_tv);
        TextView successTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_withdraw_deposit_success_tv);
        TextView reasonTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_withdraw_deposit_reason_tv);
        ImageView auditIv = (ImageView) ViewHolder2.findViewCached(convertView, R.id.item_withdraw_deposit_log_iv);
        TextView weixinName = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_withdraw_weixin_name);

        moneyTV.setText("提现 ¥" + bean.getWithDrawMoney());

        if (!StringUtils.isEmpty(bean.getWithDrawTime())) {
            StringUtils.setText(timeTV,formatTime(bean.getWithDrawTime()));
        } else
            timeTV.setText("");

        // Only an accountType of "1" takes the WeChat branch; any other value, null included, is
        // shown as a bank card.
        if ("1".equals(bean.getAccountType())) {//微信
            weixinName.setVisibility(View.VISIBLE);
            weixinName.setText("微信：" + (StringUtils.isEmpty(bean.getNick()) ? "" : bean.getNick()));

            if (!StringUtils.isEmpty(bean.getOrderNo())) {
                successTV.setText("微信单号：" + bean.getOrderNo());//微信单号
                successTV.setVisibility(View.VISIBLE);
            } else {
                successTV.setText("");
                successTV.setVisibility(View.GONE);
            }

        } else {//银行卡
            weixinName.setVisibility(View.GONE);
            String bankCardNo = bean.getBankCardNo();
            String bankName = "提现账户：" + bean.getBankName() + " ";
            // Cards of 16 or more characters show only the last four digits after spaces are
            // removed, so "6222 0000 1111 2345" becomes "6222000011112345" and shows 2345.
            if (!StringUtils.isEmpty(bankCardNo) && bankCardNo.length() >= 16) {
                //只显示卡号后四位
                String newBankCardNo = bankCardNo.replace(" ", "");
                String tailNumber = newBankCardNo.substring(newBankCardNo.length() - 4, newBankCardNo.length());
                bankName += "尾号" + tailNumber + " ";
            } else {
                // Shorter numbers are shown whole after 尾号; a null number concatenates as the text
                // "null".
                bankName += "尾号" + bankCardNo + " ";
            }

            bankName += bean.getBankRealName();

            successTV.setText(bankName);
            successTV.setVisibility(View.VISIBLE);

            // An 11-character account replaces the whole line with the full account and drops the
            // real name.
            if (!StringUtils.isEmpty(bankCardNo) && bankCardNo.length() == 11) {
                //11位的账号显示完整账号
                bankName = "提现账户：" + bean.getBankName() + " ";
                bankName += "账号" + bankCardNo + " ";
                successTV.setText(bankName);
            }
        }

        int status = bean.getWithDrawStatus();
        // 2 means success and 1 means under review; every other value gets the failure icon.
        if (status == 2) { //2=成功，1=审核中，其它=失败
            auditIv.setImageResource(R.drawable.ic_success);
        } else if (status == 1) {
            auditIv.setImageResource(R.drawable.ic_audit);
        } else {
            auditIv.setImageResource(R.drawable.ic_fail);
        }


        StringUtils.setText(reasonTV,bean.getWithDrawTips());
        return convertView;
    }

    /**
     * 今天只显示时分，今年显示月日时分，其它年份去掉秒
     */
    public String formatTime(String time) {
        // Input is expected in "yyyy-MM-dd HH:mm:ss" form; fewer than 16 characters are returned
        // unchanged.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (time.length() < 16)
            return time;
        String nowDate = dateFormat.format(new Date()).substring(0, 10);
        String timeDate = time.substring(0, 10);

        String nowYear = dateFormat.format(new Date()).substring(0, 4);
        String year = timeDate.substring(0, 4);
        // A time from another year loses its last three characters, so "YYYY-MM-DD 08:30:15"
        // becomes "YYYY-MM-DD 08:30".
        if (nowYear.equals(year) == false) {
            time = time.substring(0, time.length() - 3);
            return time;
        }

        // A time from today keeps only characters 11 to 16, which is "HH:mm".
        if (nowDate.equals(timeDate)) {
            //今天
            time = time.substring(11, 16);
            return time;
        }

        // A time earlier this year keeps characters 5 to 16, which is "MM-dd HH:mm".
        time = time.substring(5, 16);
        return time;
    }

    private void initEmptyView() {
        ImageView emptyIV = (ImageView) findViewById(R.id.empty_view_iv);
        emptyIV.setImageResource(R.drawable.empty_image_article);
        TextView emptyTV = (TextView) findViewById(R.id.empty_view_tv);
        emptyTV.setText("暂无提现记录");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GuiderApi.getInstance().log(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // Reloads the guider if it is null on return to the screen, as loadData also does before
        // each request.
        if (AppSettings.currentGuider == null) {
            AppSettings.loadCurrentGuider(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;

            default:
                break;
        }
    }

}
