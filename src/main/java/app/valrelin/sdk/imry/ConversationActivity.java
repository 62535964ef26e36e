/*
 * Hosts a chat screen whose peer id and title come from the query of the launching Intent's data
 * URI. onActivityResult sends what other screens hand back: the result code chooses whether a
 * ready IMMessageBean, a ProductInfoBean converted into one, or plain reply text goes to
 * ImSendHelper, always addressed to targetId. Result codes 1 and 3 also record a ZhugeSDK event.
 * bindCustomerInfo wires the header's profile and call icons and shows or hides them from the
 * customer's fields. connectRongIM connects to RongIM only when running in the main process.
 */
package app.valrelin.sdk.imry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.customer.CustomerInfoNewActivity;
import app.valrelin.center.PhoneCaller;
import app.valrelin.core.App;
import app.valrelin.model.javabean.ProductInfoBean;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.send.IMMessageBean;
import com.sylarix.androidframe.common.text.Validator;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.businessframe.common.location.DistanceUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class ConversationActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Recipient of every message sent from onActivityResult; set once in onCreate from the
     * "targetId" URI parameter.
     */
    private String targetId;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData runs before the window is configured, so it cannot touch any view from the
        // layout.
        initData();

        // A window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.conversation);

        // The launching Intent must carry a data URI; without one getData() returns null and
        // onCreate fails here.
        targetId = getIntent().getData().getQueryParameter("targetId");
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getIntent().getData().getQueryParameter("title"));
        findViewById(R.id.ibt_back).setOnClickListener(this);

        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode, not requestCode, so any screen returning 1 to 4 triggers a
        // send. The code is also forwarded as text, for example 3 becomes "3". Other codes,
        // including RESULT_OK (-1) and RESULT_CANCELED (0), do nothing.
        switch (resultCode) {
            case 1:
                IMMessageBean sendMessageModel = (IMMessageBean) data.getSerializableExtra("SendMessageModel");
                ImSendHelper.sendProductMessage(sendMessageModel, targetId, resultCode + "");

                ZhugeSDK.getInstance().track(this, "消息-聊天页面-发券按钮_点击");
                break;
            case 2:
                IMMessageBean sendModelData = (IMMessageBean) data.getSerializableExtra("SendMessageModel");
                ImSendHelper.sendProductMessage(sendModelData, targetId, resultCode + "");
                break;
            case 3:
                // A picked product arrives as a ProductInfoBean and is copied field by field into
                // a new IMMessageBean. The price becomes text through string concatenation.
                ProductInfoBean productQrCodeResultBean = (ProductInfoBean) data.getSerializableExtra("modelChoose");
                IMMessageBean sendModel = new IMMessageBean();
                sendModel.setTitle(productQrCodeResultBean.getTitle());
                sendModel.setPicUrl(productQrCodeResultBean.getPicUrl());
                sendModel.setPrice("" + productQrCodeResultBean.getPrice());
                sendModel.setId(productQrCodeResultBean.getLocalItemId());
                sendModel.setItemType(productQrCodeResultBean.getItemType());
                sendModel.setStoreId(productQrCodeResultBean.getStoreId());
                ImSendHelper.sendProductMessage(sendModel, targetId, resultCode + "");

                ZhugeSDK.getInstance().track(this, "消息-聊天页面-发送商品按钮_点击");
                break;
            case 4:
                // Code 4 carries no bean, only the "replyText" string, which is sent as a plain
                // text message.
                ImSendHelper.sendTextMessage(data.getStringExtra("replyText"), targetId);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finish();
                break;
        }
    }

    private void initViews() {
    }

    private void connectRongIM(String token) {
        // The main process is the one whose name equals the package name; other processes of the
        // app skip the connect.
        if (this.getApplicationInfo().packageName.equals(App.getProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String userId) {
                    handleSuccess(userId);
                }

                @Override
                public void onTokenIncorrect() {
                }

                // A plain method of the anonymous callback, not an override; onSuccess forwards
                // the connected userId to it.
                public void handleSuccess(String userId) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                }
            });
        }
    }

    /**
     * Binds the header controls for one customer: the profile icon, the distance label and the
     * call icon.
     */
    private void bindCustomerInfo(final CustomerBean customer) {
        ImageView ivCustomerinfo = (ImageView) findViewById(R.id.iv_customer_info);

        ivCustomerinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConversationActivity.this, CustomerInfoNewActivity.class);
                intent.putExtra("nickName", customer.getNickName());
                if (customer != null) {
                    intent.putExtra("isBelongGuiderCustomer", customer.getIsBelongGuiderCustomer());
                } else {
                    intent.putExtra("isBelongGuiderCustomer", 1);
                }
                // Integer.valueOf throws NumberFormatException if the customer id is not numeric,
                // so the profile screen never opens in that case.
                intent.putExtra("customerId", Integer.valueOf(customer.getCustomerId()));
                intent.putExtra("FROM_IM", true);
                // Opened with request code 1, but onActivityResult ignores requestCode and acts
                // only on what this screen returns.
                startActivityForResult(intent, 1);
            }
        });

        // A visitor has no mobile, a distance of exactly 0 and the nickname "游客". Such a customer
        // gets no profile icon.
        boolean isVisitor = StringUtils.isEmpty(customer.getMobile()) && customer.getDistance() == 0 && "游客".equals(customer.getNickName());
        if (isVisitor) {
            ivCustomerinfo.setVisibility(View.GONE);
        }

        TextView tvDistance = (TextView) findViewById(R.id.tv_distance);
        double distance = customer.getDistance();
        // The label is filled and shown only for a positive distance; for 0 or less it keeps the
        // layout's visibility.
        if (distance > 0) {
            String tempDistance = DistanceUtil.formatDistance(distance);
            tvDistance.setVisibility(View.VISIBLE);
            tvDistance.setText(tempDistance);
        }

        ImageView ivCall = (ImageView) findViewById(R.id.iv_customer_call);
        final String mobile = customer.getMobile();
        // The icon is shown only for a number that Validator accepts, but the click listener below
        // is attached either way.
        if (Validator.isPhoneNumber(mobile)) {
            ivCall.setVisibility(View.VISIBLE);
        }
        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ConversationActivity.this, "MyCustomersListContactPhoneEvent");
                PhoneCaller phoneCaller = new PhoneCaller(ConversationActivity.this);
                // Confirm mode is set on PhoneCaller before the number is dialled.
                phoneCaller.setMode(PhoneCaller.MODE_CONFIRM);
                phoneCaller.call(mobile);
            }
        });

    }

    /**
     * Called from onCreate before the window feature request and setContentView.
     */
    public void initData() {

    }
}
