/*
 * Lists the coupons a guider can still send, either their own or a customer's, depending on
 * VOUCHER_LIST_TYPE from the arguments. initView adds a notice header unless the type is
 * TYPE_HISTORY, then sets a VouchersAdapter in displayMode 0 wired to sendButtonListener. A send
 * tap passes a fast-click guard, a send-day check and a remaining-count check, then opens the
 * shared IssueVoucherDialog with text chosen by the bean's isShow. The dialog's main action checks
 * the day again and calls sendCoupon. The customer action opens ChooseCustomerActivity, and
 * onActivityResult reloads the list when it returns.
 */
package app.valrelin.view.coupon;

import android.content.Intent;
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
import app.valrelin.model.javabean.coupon.CashCouponBean;
import app.valrelin.util.DateFormatter;

import com.sylarix.androidframe.common.FastClickChecker;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.RefreshListFragment;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class VouchersListFragment extends RefreshListFragment<PullToRefreshListView> {

    private static final String TAG = "VouchersListFragment";
    /**
     * One dialog per fragment, created in initView. showSendDialog replaces its listener on every
     * tap, so the buttons always act on the most recently tapped bean.
     */
    private IssueVoucherDialog sendDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_voucherslist, false, true);
    }

    private int listType = 1;
    private String customerId;


    @Override
    public void onRefresh() {

    }

    private void showEmptyView() {
        ImageView imageView = (ImageView) findViewById(R.id.empty_view_iv);
        TextView textView = (TextView) findViewById(R.id.empty_view_tv);
        imageView.setImageResource(R.drawable.empty_image_vouchers);
        textView.setText("暂无相关券～");
    }


    @Override
    public View provideView(int arg0, View arg1, ViewGroup arg2) {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle args = getArguments();
        if (args != null) {
            listType = args.getInt("VOUCHER_LIST_TYPE");
            // Bundle.getInt gives 0 for missing keys. A missing customerId therefore becomes "0",
            // and a missing type selects the customer branch of requestData.
            customerId = "" + args.getInt("customerId");

        }
        LogUtils.error("VouchersListFragment customerId:" + customerId);
        // The cast requires the host activity to be a BaseActivity.
        sendDialog = new IssueVoucherDialog((BaseActivity) getActivity());
        setBackgroundColorRes(R.color.background_color);
        showEmptyView();

        // The header is added before setAdapter because older Android versions of ListView accept
        // header views only before the adapter is set.
        if(listType != VouchersAdapter.TYPE_HISTORY) {

            View headerNoticeView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_vourcher_notice, null);
            TextView tv_prompt_voucherslist = (TextView) headerNoticeView.findViewById(R.id.tv_prompt_voucherslist);

            String voucherTips = "券可以直接发放给顾客，也可以发放在专属" + AppSettings.getGuiderAlias(getActivity()) + "页面供顾客领取";
            tv_prompt_voucherslist.setText(voucherTips);
            headerNoticeView.setPadding(0, ScreenUtils.dpToPx(getActivity(), 7.5f), 0, 0);

            headerNoticeView.setVisibility(View.VISIBLE);

            ListView listView = pullView.getRefreshableView();
            listView.addHeaderView(headerNoticeView);
        }

        // displayMode 0 makes the send button read "发放" once sendable, and sendButtonListener
        // receives its taps.
        VouchersAdapter adapter = new VouchersAdapter(getActivity(), 0, sendButtonListener, customerId);
        adapter.setListType(listType);

        setAdapter(adapter);
    }

    @Override
    protected void requestData(final boolean isRefresh) {
        // Passes 0 where VouchersHistoryFragment passes 1; otherwise the two requests have the
        // same shape.
        if (listType == 1) {
            GuiderApi.getInstance().getGuiderCouponList(AppSettings.currentGuider.getGuiderId(), 0, getPageIndex(), getPageSize(), new ApiRequest(this) {

                @Override
                public void onSuccess(JsonResult t) throws Exception {
                    List<CashCouponBean> cashCouponBeen = new JsonHelper<CashCouponBean>().fromJsonList(t.getStringData("couponList"), CashCouponBean.class);
                    onDataLoaded(cashCouponBeen, t.getTotal(), isRefresh);
                }

                @Override
                public void onFinished(int id) {
                    ToastUtils.showRequestFailed(getActivity());
                    finishLoading();
                }

            });
        } else {
            GuiderApi.getInstance().getCustomerCouponList(customerId, AppSettings.currentGuider.getGuiderId(), 0, getPageIndex(), getPageSize(), new ApiRequest(this) {

                @Override
                public void onSuccess(JsonResult t) throws Exception {
                    List<CashCouponBean> cashCouponBeen = new JsonHelper<CashCouponBean>().fromJsonList(t.getStringData("couponList"), CashCouponBean.class);
                    onDataLoaded(cashCouponBeen, t.getTotal(), isRefresh);
                }

                @Override
                public void onFinished(int id) {
                    ToastUtils.showRequestFailed(getActivity());
                    finishLoading();
                }

            });
        }

    }

    /**
     * A single checker serves every row, so a quick tap on a different row is dropped as well.
     */
    FastClickChecker sendGuard = new FastClickChecker();

    View.OnClickListener sendButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final CashCouponBean bean = (CashCouponBean) v.getTag();
            switch (v.getId()) {
                case R.id.item_vouchers_list_send_btn:
                    // FastClickChecker drops rapid repeat taps so the shared dialog is not opened twice.
                    if (sendGuard.isFastClick()) {
                        break;
                    }

                    // The adapter attached this listener based on the day at bind time, so the
                    // send day is checked again at tap time.
                    boolean beforeSendTime = true;
                    DateFormatter formatter = new DateFormatter();
                    formatter.setPattern("yyyy-MM-dd");
                    if (!StringUtils.isEmpty(bean.getSendStartTime())) {
                        beforeSendTime = formatter.isFuture(bean.getSendStartTime());

                    }
                    if (beforeSendTime) {
                        ToastUtils.showShort(getActivity(), "未到发放时间");
                        break;
                    }
                    // Both paths open the same dialog. isShow 1 sets the revoke wording and logs
                    // one analytics event; any other value sets the send wording and logs the
                    // other.
                    if (bean.getRemainNum() > 0) {
                        if (bean.getIsShow() == 1) {
                            MobclickAgent.onEvent(getActivity(), "SendCouponToShoppingGuideStationEvent");
                            showSendTip(0);
                            showSendDialog(bean);

                        } else {
                            MobclickAgent.onEvent(getActivity(), "SendCouponToCustomerEvent");
                            showSendTip(1);
                            showSendDialog(bean);
                        }
                    } else {
                        // When none are left, only types 1 and 3 get a toast. Other types do
                        // nothing.
                        if (bean.getCouponType() == 1) {
                            ToastUtils.show(getActivity(), "代金券不足无法发放");
                        } else if (bean.getCouponType() == 3) {
                            ToastUtils.show(getActivity(), "优惠券不足无法发放");
                        }
                    }
                    break;
            }
        }

        /**
         * 显示发送的对话框
         */
        private void showSendDialog(final CashCouponBean bean) {

            sendDialog.setListener(new IssueVoucherDialog.OnIssueListener() {
                @Override
                public void onIssueMain(IssueVoucherDialog ivDialog) {

                    // The send day is checked once more on confirm, because the dialog can stay
                    // open after the tap-time check.
                    boolean beforeSendTime = true;
                    DateFormatter formatter = new DateFormatter();
                    formatter.setPattern("yyyy-MM-dd");
                    if (!StringUtils.isEmpty(bean.getSendStartTime())) {
                        beforeSendTime = formatter.isFuture(bean.getSendStartTime());
                    }
                    if (beforeSendTime) {
                        ToastUtils.showShort(getActivity(), "未到发放时间");
                        return;
                    }

                    // The dialog is dismissed right after the request starts, without waiting for
                    // the response.
                    sendCoupon(bean);
                    ivDialog.dismiss();
                }

                @Override
                public void onIssueCustomer(IssueVoucherDialog ivDialog) {
                    // The bean goes to ChooseCustomerActivity as an extra, and onActivityResult
                    // reloads the list when it returns.
                    Intent intent = new Intent(getActivity(), ChooseCustomerActivity.class);
                    intent.putExtra("CashCouponBean", bean);
                    startActivityForResult(intent, 0);
                    ivDialog.dismiss();
                }
            });

            sendDialog.show();
        }
    };

    /**
     * 发放优惠券或代金券
     */
    public void sendCoupon(CashCouponBean bean) {
        // isShow 0 gives sendType 1 and any other value gives 2. This pairs with showSendTip,
        // where isShow 1 led to the revoke text.
        int sendType = 1;
        if (bean.getIsShow() != 0) {
            sendType = 2;
        }
        GuiderApi.getInstance().sendGuiderCoupon(AppSettings.currentGuider.getGuiderId(), "0", bean.getRecordId(), sendType, new ApiRequest((BaseActivity)getActivity(), true, true) {
            @Override
            public void onSuccess(JsonResult t) throws Exception {
                // Reloads from the first page so that remaining counts and isShow match the server
                // after the send.
                loadData(true);
                ToastUtils.show(getActivity(), "操作成功");
            }

            @Override
            public void onFinished(int id) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any request or result code, including a cancelled customer choice.
        loadData(true);
    }

    /**
     * 显示提示
     *
     * @param index 0：撤销显示；1：发放
     */

    void showSendTip(int index) {
        // Any index other than 0 gives the send text, and both texts include the guider alias.
        String alise = AppSettings.getGuiderAlias(getActivity());
        if (index == 0) {
            sendDialog.setMainText("撤销在" + alise + "说显示");
        } else {
            sendDialog.setMainText("发放至" + alise + "说");
        }
    }
}
