/*
 * Shows the guider's sent invitation records in a pull-to-refresh list, 20 per page, and offers a
 * resend for numbers that are not registered. loadData from the list base class calls loadRecords,
 * which stores whether this load is a refresh and requests the current page. listCallback parses
 * recordList into SendSMSRecordBean items and passes them, with the total and that refresh flag,
 * to onDataLoaded; its onFinished ends the refresh indicator. getItemView binds each record row,
 * and its resend action opens an SMS app with a prefilled invitation.
 */
package app.valrelin.view.customerDevelop;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import app.valrelin.model.javabean.customerDevelop.SendSMSRecordBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SMSendListActivity extends BaseListActivity<PullToRefreshListView> {
    private static final String TAG = SMSendListActivity.class.getSimpleName();

    private List<String> selectedPhones = new ArrayList<>();

    /**
     * Shared with listCallback, which has no other way to learn the mode. Each new load overwrites
     * it, so it describes the most recent request.
     */
    private boolean isRefresh;
    private ApiRequest listCallback = new ApiRequest(this) {

        @Override
        public void onSuccess(JsonResult jsonResult) throws Exception {
            // recordList arrives as a JSON string inside the data and is turned into a list of
            // beans.
            List<SendSMSRecordBean> records = new JsonHelper<SendSMSRecordBean>().fromJsonList(jsonResult.getStringData("recordList"), SendSMSRecordBean.class);
            SMSendListActivity.this.onDataLoaded(records, jsonResult.getTotal(), isRefresh);
        }

        @Override
        public void onFinished(int statusCode) {
            pullToRefreshView.onRefreshComplete();
        }
    };
    private ApiRequest sendCallback = new ApiRequest(this) {

        @Override
        public void onSuccess(JsonResult jsonResult) throws Exception {
            ToastUtils.show(SMSendListActivity.this,"发送成功!");
        }

        @Override
        public void onFinished(int statusCode) {
            if (statusCode == STATE_FAILED) {
                ToastUtils.show(SMSendListActivity.this,"发送失败!");
            } else {
                ToastUtils.showDefaultError(SMSendListActivity.this);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_sms_sendlist, R.layout.title_default);


    }

    @Override
    public void onPreInit() {
        super.onPreInit();


        ImageView ivNoneData = (ImageView) this.findViewById(R.id.image_nogoods);
        ivNoneData.setImageResource(R.drawable.empty_image_article);
        TextView textNoneData = (TextView) this.findViewById(R.id.textNoneData);
        textNoneData.setText("目前还没有发送记录");
        textNoneData.setTextSize(16);
        textNoneData.setTextColor(Color.parseColor("#999999"));

        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SMSendListActivity.this.exitActivity();
            }
        });
        ((TextView)findViewById(R.id.tv_title)).setText("发送记录");
        // Removing the divider drawable and then setting a height of 10 leaves a plain 10 px gap
        // between rows.
        pullToRefreshView.getRefreshableView().setDivider(null);
        pullToRefreshView.getRefreshableView().setDividerHeight(10);
        pullToRefreshView.getRefreshableView().setHeaderDividersEnabled(false);
        setBackgroundColorRes(R.color.background_color);
        // Starts the first load as a refresh.
        refreshData(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        // Rows are recycled, and ViewHolder2 caches the child views it finds on each row.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_sms_list, null);
        }
        TextView telephoneText = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_telphone_tv);
        TextView sendAgainText = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_send_again_tv);
        final SendSMSRecordBean sendRecord = (SendSMSRecordBean) adapter.getOrCreateItems().get(index);
        if (sendRecord != null) {
            if (!StringUtils.isEmpty(sendRecord.getMobile())) {
                telephoneText.setText(sendRecord.getMobile());
            }
            // A flag of 1 shows the registered label; any other value shows the resend label.
            if (sendRecord.getIsRegister() == 1) {
                sendAgainText.setText("已注册");
            } else {
                sendAgainText.setText("再次发送");
            }
        }
        // The listener is set again on every bind so a recycled row acts on its current record. It
        // sends only when the mobile is non-empty and the flag is exactly 0.
        sendAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendRecord != null && !StringUtils.isEmpty(sendRecord.getMobile()) && sendRecord.getIsRegister() == 0) {
                    sendSmsToPhone(sendRecord.getMobile());
                }
            }
        });
        return convertView;
    }

    @Override
    protected void loadData(boolean pullToRefresh) {
        loadRecords(pullToRefresh);
    }

    private void loadRecords(boolean pullToRefresh) {
        isRefresh = pullToRefresh;
        // Reloaded when null so that getGuiderId below has a guider to read.
        if (AppSettings.currentGuider == null) {
            AppSettings.loadCurrentGuider(this);
        }
        // Page size is 20; pageIndex is kept by the list base class.
        GuiderApi.getInstance().getSmsRecordList(AppSettings.currentGuider.getGuiderId(), 20, pageIndex, listCallback);
    }

    private void sendSmsToPhone(String phone) {
        String storeName = Prefs.getString(SMSendListActivity.this, "storeName");
        String appName = Prefs.getString(SMSendListActivity.this, "appName");
        String appDownloadUrl = Prefs.getString(SMSendListActivity.this, "appDownloadUrl");
        // Uses the same parts as the composer page's message, but takes the nickname as it is,
        // with no fallback to the real name.
        String smsContent = "亲，我是" + AppSettings.currentGuider.getBusinessName() + storeName + "的" + AppSettings.getGuiderAlias(SMSendListActivity.this) + AppSettings.currentGuider.getGuiderNick() + "，" + "给您推荐我们品牌应用，下载使用即可享受品牌特惠。点击链接下载" + appName + "：" + appDownloadUrl;
        Intent intent = new Intent();
        intent.setData(Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", smsContent);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GuiderApi.getInstance().log(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call for this page's analytics session.
        MobclickAgent.onResume(this);
        // The guider is restored on every return as well, because later resend clicks read it.
        if (AppSettings.currentGuider == null) {
            AppSettings.loadCurrentGuider(this);
        }
    }
}
