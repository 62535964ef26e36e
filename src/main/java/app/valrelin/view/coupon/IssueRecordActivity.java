/*
 * Shows a paged, pull-to-refresh list of the coupon issue records sent by the current guider, and
 * lets the user contact the customer behind a record. initView wires the clicks and starts the
 * first refresh; the base list class then calls loadData, which fetches one page and passes the
 * parsed records back through onDataLoaded. getItemView binds each record to a row. onItemClick
 * fills the shared ContactCustomerDialog from the tapped record and attaches a fresh listener for
 * chat, phone and SMS actions.
 */
package app.valrelin.view.coupon;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.PhoneCaller;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.coupon.VouchersRecordsBean;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.sdk.imry.ImSendHelper;

import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 类描述： 发放记录
 */
public class IssueRecordActivity extends BaseListActivity<PullToRefreshListView>
        implements View.OnClickListener {
    public static final String TAG = "IssueRecordActivity";
    /**
     * Created only on the first contact action with a real number, then reused for later records.
     */
    private PhoneCaller callDialog;
    /**
     * One dialog instance serves every record: its name, phone and listener are overwritten on
     * each tap before it is shown.
     */
    private ContactCustomerDialog contactDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_default_list, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        ((TextView) findViewById(R.id.tv_title)).setText("发放记录");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        // Tapping the empty placeholder retries the first page, so a failed or empty load can be
        // repeated.
        findViewById(R.id.custom_empty_view).setOnClickListener(this);
        getPullToRefreshView().getRefreshableView().setOnItemClickListener(this);

        contactDialog = new ContactCustomerDialog(this);

        // The dialog must exist before this refresh, since a tapped row uses it.
        refreshData(true);
    }

    @Override
    protected void loadData(final boolean refresh) {
        // Page index and size come from the base class, so the same call serves both a refresh and
        // a next-page load.
        GuiderApi.getInstance().getSendCouponRecordList(AppSettings.currentGuider.getGuiderId(), getPageIndex(), getPageSize(), new ApiRequest(this) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                // The records are read from the "sendRecordList" field, and the result's total is
                // passed along so the base class can tell when the last page has been reached.
                List<VouchersRecordsBean> datas = new JsonHelper<VouchersRecordsBean>().fromJsonList(result.getStringData("sendRecordList"), VouchersRecordsBean.class);
                onDataLoaded(datas, result.getTotal(), refresh);
            }

            @Override
            public void onFinished(int code) {
                // Ends the loading state once the request is done.
                finishLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.custom_empty_view:
                refreshData(true);
                break;

            case R.id.ibt_back:
                exitActivity();
                break;
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        VouchersRecordsBean bean = (VouchersRecordsBean) getDataList().get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_issuerecord_list, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_title_issuer)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_date_issuer)).setText(bean.getSendTime());
        TextView tv_name_issuer = (TextView) convertView.findViewById(R.id.tv_name_issuer);

        // Name fallback order is remark, then userNick, then nickName; the final empty text also
        // clears any name left on a recycled row.
        if (!StringUtils.isEmpty(bean.getRemark())) {
            tv_name_issuer.setText(bean.getRemark());
        } else {
            if (!StringUtils.isEmpty(bean.getUserNick())) {
                tv_name_issuer.setText(bean.getUserNick());
            } else {
                if (!StringUtils.isEmpty(bean.getNickName())) {
                    tv_name_issuer.setText(bean.getNickName());
                } else {
                    tv_name_issuer.setText("");
                }
            }
        }

        TextView tv_status_issuer = (TextView) convertView.findViewById(R.id.tv_status_issuer);
        // The layout's own status colours are kept on the view the first time it is bound.
        if (tv_status_issuer.getTag() == null) {
            // The tag keeps that default ColorStateList. For example, a recycled row that showed
            // 未使用 in red and is rebound with status 1 gets its original colours back from the tag
            // instead of staying red.
            tv_status_issuer.setTag(tv_status_issuer.getTextColors());
        }
        int status = VersionParser.parseIntOrDefault(-1, bean.getStatus());
        if (status == 0) {
            tv_status_issuer.setTextColor(Color.parseColor("#f25d56"));
            tv_status_issuer.setText("未使用");
        } else if (status == 1) {
            tv_status_issuer.setTextColor((ColorStateList) tv_status_issuer.getTag());
            tv_status_issuer.setText("已使用");
        } else if (status == 2) {
            tv_status_issuer.setTextColor((ColorStateList) tv_status_issuer.getTag());
            tv_status_issuer.setText("已过期");
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> view, View itemView, int position, long id) {
        super.onItemClick(view, itemView, position, id);
        // Position 0 is not a data row here, so it is ignored and every other position is shifted
        // down by one to index the adapter.
        if (position == 0) {
            return;
        }
        final VouchersRecordsBean record = (VouchersRecordsBean) this.adapter.getItem(position - 1);
        if (record != null) {
            LogUtils.error(TAG, "onItemClick:" + record.toString());
            // When both names are present, userNick wins with flag 0; nickName alone uses flag 1;
            // a record with neither name opens no dialog.
            if (!StringUtils.isEmpty(record.getNickName()) && !StringUtils.isEmpty(record.getUserNick())) {
                contactDialog.setCustomerInfo(record.getUserNick(), 0);
            } else if (!StringUtils.isEmpty(record.getNickName())) {
                contactDialog.setCustomerInfo(record.getNickName(), 1);
            } else if (!StringUtils.isEmpty(record.getUserNick())) {
                contactDialog.setCustomerInfo(record.getUserNick(), 0);
            } else {
                return;
            }

            if (StringUtils.isEmpty(record.getMobile())) {
                // 暂无 doubles as the no-number marker that the listener callbacks below compare
                // against.
                contactDialog.setPhone("暂无");
            } else {
                contactDialog.setPhone(record.getMobile());
            }

            contactDialog.setCanceledOnTouchOutside(true);
            contactDialog.setListener(new ContactCustomerDialog.OnContactListener() {
                @Override
                public void onOnlineChat(ContactCustomerDialog dialog) {
                    CustomerBean item = new CustomerBean();
                    // The customer id string is used both as the numeric id and as the raw
                    // customerId.
                    item.setId(VersionParser.parseInt(record.getCustomerId()));
                    item.setCustomerId(record.getCustomerId());
                    item.setPortrait(record.getCustLogo());
                    item.setDistance(record.getDistance());
                    item.setMobile(record.getMobile());
                    // The customer is remembered and the dialog closed only when userNick is set,
                    // so a record with only nickName leaves the dialog open.
                    if (!StringUtils.isEmpty(record.getUserNick())) {
                        item.setNickName(record.getUserNick());
                        ImSendHelper.rememberCustomer(item, IssueRecordActivity.this);
                        dialog.dismiss();
                    }
                }

                @Override
                public void onSendMessage(ContactCustomerDialog dialog, String phone) {
                    // Comparing the phone with the 暂无 marker turns a record without a mobile
                    // number into a toast rather than an action.
                    if (!"暂无".equals(phone)) {
                        if (callDialog == null) {
                            callDialog = new PhoneCaller(IssueRecordActivity.this);
                        }
                        callDialog.call(phone);
                        dialog.dismiss();
                    } else {
                        ToastUtils.show(IssueRecordActivity.this, "该顾客尚未完善电话信息！");
                    }
                }

                @Override
                public void onPhoneCall(ContactCustomerDialog dialog, String phone) {
                    if (!"暂无".equals(phone)) {
                        // The smsto: URI with ACTION_SENDTO opens a messaging app addressed to
                        // this number.
                        Intent smsIntent = new Intent(android.content.Intent.ACTION_SENDTO,
                                Uri.parse("smsto:" + phone));
                        startActivity(smsIntent);
                        dialog.dismiss();
                    } else {
                        ToastUtils.show(IssueRecordActivity.this, "该顾客尚未完善电话信息！");
                    }
                }
            });
            contactDialog.show();
        }
    }
}
