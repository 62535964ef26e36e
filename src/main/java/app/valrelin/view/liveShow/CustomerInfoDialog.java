/*
 * Bottom-anchored dialog that shows a profile card for a customer loaded from GuiderApi, for the
 * current guider, or for a given guider. The constructor binds the layout's views and stretches
 * the window to screen width. showCustomer or showGuiderInfo then fills the views and shows the
 * dialog. For a customer, the card also offers a kick-out action that closes this dialog and opens
 * a CheckKickOutDialog built from the ids passed to showCustomer.
 */
package app.valrelin.view.liveShow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customer.CustomerInfoBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.number.VersionParser;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.widget.BaseDialog;

public class CustomerInfoDialog extends BaseDialog {

    @Bind(R.id.kick_out_action_tv)
    TextView kickOutActionTv;
    @Bind(R.id.customer_header_logo_iv)
    ImageView customerHeaderLogoIv;
    @Bind(R.id.customer_sex_iv)
    ImageView customerSexIv;
    @Bind(R.id.top_customer_header_fl)
    FrameLayout topCustomerHeaderFl;
    @Bind(R.id.customer_nick_remark_tv)
    TextView customerNickRemarkTv;
    @Bind(R.id.customer_level_tv)
    TextView customerLevelTv;
    @Bind(R.id.month_consumer_money_tv)
    TextView monthConsumerMoneyTv;
    @Bind(R.id.total_consumer_money_tv)
    TextView totalConsumerMoneyTv;
    @Bind(R.id.total_order_num_tv)
    TextView totalOrderNumTv;
    @Bind(R.id.consumer_performance_rl)
    RelativeLayout consumerPerformanceRl;
    @Bind(R.id.live_dialog_line)
    View liveDialogLine;
    /**
     * Holds the Activity passed to the constructor; later code casts it back to Activity for the
     * API request and the kick-out dialog.
     */
    private Context context;
    /**
     * Rebuilt on each showCustomer call, so it carries the ids of the customer last shown.
     */
    private CheckKickOutDialog checkKickOutDialog;
    private String guiderId, customerId;

    public CustomerInfoDialog(Activity context) {
        super(context, R.layout.dialog_live_kick_out, R.style.dialog_bottom);
        initDialog();
        this.context = context;
        // Binding here fills the view fields that both show methods use.
        ButterKnife.bind(this, this);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is set to the full screen width in pixels, so the bottom-anchored dialog spans
        // edge to edge.
        params.width = ScreenUtils.getScreenWidth(context);
        window.setAttributes(params);
    }

    public void showCustomer(String customerId, String guiderId) {
        this.guiderId = guiderId;
        this.customerId = customerId;
        // Created before the branch, so a kick-out click finds a dialog even on the path where the
        // button is hidden.
        checkKickOutDialog = new CheckKickOutDialog((Activity) context, guiderId, customerId);
        // No customer id: show the guider's own profile
        if (StringUtils.isEmpty(customerId)) {
            kickOutActionTv.setVisibility(View.GONE);
            consumerPerformanceRl.setVisibility(View.GONE);
            customerLevelTv.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(AppSettings.currentGuider.getGuiderLogo(), customerHeaderLogoIv);
            customerNickRemarkTv.setText(AppSettings.currentGuider.getGuiderNick());
            // A gender of "y", compared ignoring case, selects the male icon; any other value
            // selects the female icon.
            if (AppSettings.currentGuider.getGender().equalsIgnoreCase("y")) {
                customerSexIv.setImageResource(R.drawable.ic_man);
            } else {
                customerSexIv.setImageResource(R.drawable.ic_woman);
            }
        } else {
            kickOutActionTv.setVisibility(View.VISIBLE);
            consumerPerformanceRl.setVisibility(View.VISIBLE);
            customerLevelTv.setVisibility(View.VISIBLE);
            // The loaded data is written into the views by the request's onSuccess callback,
            // separately from the show call below.
            loadCustomerInfo(customerId);
        }
        this.show();
    }

    /**
     * Shows another guider's nick and logo. Unlike the empty-id path of showCustomer, this path
     * does not set the sex icon, so it keeps whatever image it last had.
     */
    public void showGuiderInfo(String nick, String logoUrl) {
        kickOutActionTv.setVisibility(View.GONE);
        consumerPerformanceRl.setVisibility(View.GONE);
        customerLevelTv.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(logoUrl, customerHeaderLogoIv);
        customerNickRemarkTv.setText(nick);
        this.show();
    }

    private void loadCustomerInfo(String customerId) {
        // The string id is converted to an int with VersionParser.toInt for the request.
        GuiderApi.getInstance().getCustomerInfo(VersionParser.toInt(customerId), new ApiRequest((Activity) context, false, false) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                CustomerInfoBean data = new JsonHelper<CustomerInfoBean>().fromJson(result.getData(), CustomerInfoBean.class);
                ImageLoader.getInstance().displayImage(data.getPicUrl(), R.drawable.img_default_customer, customerHeaderLogoIv);
                if (!StringUtils.isEmpty(data.getRemark()) || !StringUtils.isEmpty(data.getCustomerName()) || !StringUtils.isEmpty(data.getNickName())) {//未设置客户名称和备注的不展示
                    customerNickRemarkTv.setText(buildNickRemark(data.getNickName(), data.getMobile(), data.getRemark()));
                }
                if (!StringUtils.isEmpty(data.getCurrentVIPLevel())) {//未设置等级的不展示
                    customerLevelTv.setText("Lv." + data.getCurrentVIPLevel());
                    customerLevelTv.setVisibility(View.VISIBLE);
                }
                // Each of the three amounts is written only when non-empty; an empty value leaves
                // the view's current text as it is.
                if (!StringUtils.isEmpty(data.getMconsumeptotal())) {
                    monthConsumerMoneyTv.setText("¥" + data.getMconsumeptotal());
                }
                if (!StringUtils.isEmpty(data.getConsumetotal())) {
                    totalConsumerMoneyTv.setText("¥" + data.getConsumetotal());
                }
                if (!StringUtils.isEmpty(data.getOrdernum())) {
                    totalOrderNumTv.setText(data.getOrdernum());
                }
                // Same gender rule as the guider path: "y", ignoring case, gives the male icon and
                // anything else gives the female one.
                if (data.getSex().equalsIgnoreCase("y")) {
                    customerSexIv.setImageResource(R.drawable.ic_man);
                } else {
                    customerSexIv.setImageResource(R.drawable.ic_woman);
                }
            }

            @Override
            public void onFinished(int actionId) {
            }
        });


    }

    /**
     * Picks the display text from which of nickName and remark are empty, falling back to mobile
     * when there is no nickname. For example, nickName "Amy" with remark "VIP" gives "Amy(VIP)".
     * An empty nickName with mobile "138" and remark "VIP" gives "138(VIP)". "Amy" with no remark
     * gives "Amy". With both empty, the result is mobile itself. The four checks cover every
     * combination, so one branch always assigns.
     */
    private String buildNickRemark(String nickName, String mobile, String remark) {
        String result = null;
        if (!StringUtils.isEmpty(nickName) && !StringUtils.isEmpty(remark)) {
            result = nickName + "(" + remark + ")";
        } else if (StringUtils.isEmpty(nickName) && !StringUtils.isEmpty(remark)) {
            result = mobile + "(" + remark + ")";
        } else if (!StringUtils.isEmpty(nickName) && StringUtils.isEmpty(remark)) {
            result = nickName;
        } else if (StringUtils.isEmpty(nickName) && StringUtils.isEmpty(remark)) {
            result = mobile;
        }
        return result;
    }

    @Override
    public void createContent() {
        super.createContent();
        // Rebinds the view fields after the base class builds its content, so they refer to the
        // views of that content.
        ButterKnife.bind(this, this);
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.kick_out_action_tv, R.id.dialog_close_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.kick_out_action_tv:
                // This dialog is dismissed before the confirmation dialog opens, so the two are
                // never on screen together.
                dismiss();
                checkKickOutDialog.show();
                break;
            case R.id.dialog_close_tv:
                dismiss();
                break;
            default:
                break;
        }
    }
}
