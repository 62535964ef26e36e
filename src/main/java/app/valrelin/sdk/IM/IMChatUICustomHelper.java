/*
 * Customizes the instant-messaging chat page by overriding hooks of the SDK's IMChattingPageUI:
 * fixed bubble backgrounds, rounded chat images, a one-time guide dialog when the page is created,
 * and a custom title bar for one-to-one chats. The title bar is first bound from cached contact
 * info taken from ChatContactHelper. When ConversationDialogManager reports that cache as stale,
 * the customer is fetched by the peer's user id, saved, and the same view is bound again.
 * setCustomerTitleView does all of the binding: back, name, distance, a call button that dials
 * through PhoneCaller with confirmation, and a button that opens CustomerInfoNewActivity, each
 * shown or hidden from the contact's data.
 */
package app.valrelin.sdk.IM;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.center.PhoneCaller;
import app.valrelin.model.javabean.ContactInfoBean;
import app.valrelin.model.javabean.customer.CustomerBean;
import com.sylarix.androidframe.common.text.Validator;
import app.valrelin.view.customView.CallConfirmDialog;
import app.valrelin.view.customer.CustomerInfoNewActivity;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class IMChatUICustomHelper extends IMChattingPageUI {
    private CallConfirmDialog confirmDialog;

    public IMChatUICustomHelper(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 自定义左边、右边消息气泡框背景
     */
    @Override
    public int getLeftImageMsgBackgroundResId() {
        return R.drawable.img_im_customer_bg;
    }

    @Override
    public int getLeftTextMsgBackgroundResId() {
        return R.drawable.img_im_customer_bg;
    }

    @Override
    public int getLeftGeoMsgBackgroundResId(YWConversation ywConversation) {
        return R.drawable.img_im_customer_bg;
    }

    @Override
    public int getLeftCustomMsgBackgroundResId(YWConversation ywConversation) {
        return R.drawable.img_im_customer_bg;
    }

    @Override
    public int getRightImageMsgBackgroundResId() {
        return R.drawable.img_im_guider_bg;
    }

    /**
     * Right-side text bubbles alone use the solid guider drawable; right-side image, geo and
     * custom bubbles use the plain one.
     */
    @Override
    public int getRightTextMsgBackgroundResId() {
        return R.drawable.img_im_guider_solid_bg;
    }

    @Override
    public int getRightGeoMsgBackgroundResId(YWConversation ywConversation) {
        return R.drawable.img_im_guider_bg;
    }

    @Override
    public int getRightCustomMsgBackgroundResId(YWConversation ywConversation) {
        return R.drawable.img_im_guider_bg;
    }

    @Override
    public boolean needRoundChattingImage() {
        // Chat images are drawn with rounded corners, using the 12.6 dp radius returned by
        // getRoundRadiusDps.
        return true;
    }

    @Override
    public float getRoundRadiusDps() {
        return 12.6f;
    }

    @Override
    public int getChattingBackgroundResId() {
        return 0;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState, final Fragment conversation,
                                  YWConversation ywconversation) {
        // Both feature flags must be on, and the show flag is cleared before the dialog appears,
        // so the guide is shown at most once until something sets the flag again.
        if (IMFeatureFlags.isShowTransGuide() && IMFeatureFlags.isContactServiceEnabled()) {
            IMFeatureFlags.setShowTransGuide(false);
            showGuideOfTransDialog(conversation);
        }
        // The base SDK handling runs on every call, after the guide dialog when one is shown.
        super.onActivityCreated(savedInstanceState, conversation, ywconversation);
    }

    /**
     * Builds a dialog anchored to the bottom of the window that shows a single overlay image;
     * tapping the image or touching outside it closes the dialog.
     */
    private void showGuideOfTransDialog(final Fragment conversation) {
        BaseDialog dialog = new BaseDialog(conversation.getActivity()) {

            @Override
            public void onClick(View v) {
                // This dialog is the image's click listener, so any tap on the image dismisses it.
                dismiss();
            }

            @Override
            public void createContent() {
                super.createContent();

                setContentView(R.layout.dialog_image_only);

                ImageView imageOnly = (ImageView) findViewById(R.id.dialog_image_only_iv);
                imageOnly.setOnClickListener(this);
                setCanceledOnTouchOutside(true);
                getWindow().setWindowAnimations(R.style.dialog_as_view);
                imageOnly.setImageResource(R.drawable.img_contact_serevice_over_lay);
                getWindow().setGravity(Gravity.BOTTOM);
            }
        };
        dialog.initDialog();
        dialog.show();
    }

    @Override
    public boolean needHideTitleView(Fragment fragment, YWConversation conversation) {
        return false;
    }

    @Override
    public View getCustomTitleView(final Fragment fragment, final Context context, LayoutInflater inflater, final YWConversation conversation) {

        // Only one-to-one chats get the custom title view; for any other conversation type null is
        // returned.
        if (isP2PChat(conversation)) {
            final View titleView = inflater.inflate(R.layout.title_im, null);
            // The cached contact is bound right away, so the title has content before any network
            // reply arrives.
            final ContactInfoBean contactInfo = ChatContactHelper.getContactInfo(1);

            // When the cache is stale, the customer is requested by the peer's user id; success
            // and failure both store the returned bean and rebind the same title view, setting its
            // text and click listeners again.
            if (ConversationDialogManager.getInstance().needRefresh(contactInfo)) {
                new CustomerDetailInfoPresenter(fragment.getActivity(), new CustomerDetailInfoPresenter.CustomerDetailInfoListener() {
                    @Override
                    public void afterSuccess(CustomerBean result) {
                        ConversationDialogManager.getInstance().saveCustomer(result);

                        ContactInfoBean contactInfo = ChatContactHelper.getContactInfo(1);
                        setCustomerTitleView(fragment.getActivity(), conversation, titleView, contactInfo);
                    }

                    @Override
                    public void afterFail(CustomerBean result) {
                        ConversationDialogManager.getInstance().saveCustomer(result);

                        ContactInfoBean contactInfo = ChatContactHelper.getContactInfo(1);
                        setCustomerTitleView(fragment.getActivity(), conversation, titleView, contactInfo);
                    }
                }).fetchCustomer(((YWP2PConversationBody) conversation.getConversationBody()).getContact().getUserId());
            }
            // This first bind runs whether or not a refresh was started; a later callback binds
            // the same views once more.
            setCustomerTitleView(fragment.getActivity(), conversation, titleView, contactInfo);
            return titleView;
        }
        return null;
    }

    /**
     * Fills the title bar views from contactInfo. It can run more than once on one view, since
     * each run sets the listeners and text afresh.
     */
    private void setCustomerTitleView(final Activity activity, final YWConversation conversation, View titleView, final ContactInfoBean contactInfo) {
        // True only when the host activity was started with the boolean extra FROM_CUSTOMER_INFO
        // set to true; a missing activity or intent counts as false.
        boolean fromCustomerInfoNewActivity = activity != null && activity.getIntent() != null && activity.getIntent().getBooleanExtra("FROM_CUSTOMER_INFO", false);

        final String userId = contactInfo.getUserId();
        String showName = contactInfo.getShowName();

        ImageButton back = (ImageButton) titleView.findViewById(R.id.ibt_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        TextView tv_title = (TextView) titleView.findViewById(R.id.tv_title);
        tv_title.setText(showName);

        // The customer bean may be null; in that case the info click sends isBelongGuiderCustomer
        // as 1.
        CustomerBean customer = ChatContactHelper.getCustomer(conversation);
        final CustomerBean bean = customer;
        ImageView lookupInfoNew = (ImageView) titleView.findViewById(R.id.iv_customer_info);
        lookupInfoNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CustomerInfoNewActivity.class);
                intent.putExtra("nickName", contactInfo.getShowName());
                if (bean != null) {
                    intent.putExtra("isBelongGuiderCustomer", bean.getIsBelongGuiderCustomer());
                } else {
                    intent.putExtra("isBelongGuiderCustomer", 1);
                }
                // userId is parsed with Integer.valueOf, so the contact's user id must be a
                // decimal number string.
                intent.putExtra("customerId",Integer.valueOf(userId));
                intent.putExtra("FROM_IM", true);

                // The customer info screen is started for a result with request code 1.
                activity.startActivityForResult(intent, 1);
            }
        });

        //游客（无手机号、无距离）时隐藏右上角客户信息
        boolean isFromWantBuyCustomer = StringUtils.isEmpty(contactInfo.getMobile()) && contactInfo.getDistance() == 0 && "游客".equals(contactInfo.getShowName());
        // For example, a contact with an empty mobile, a distance of 0 and the name 游客 has the
        // info button hidden even when the intent extra is absent.
        if (fromCustomerInfoNewActivity || isFromWantBuyCustomer) {
            lookupInfoNew.setVisibility(View.GONE);
        }

        //距离信息
        TextView tv_distance = (TextView) titleView.findViewById(R.id.tv_distance);
        double distance = contactInfo.getDistance();
        // The distance text is set and made visible only for a positive distance; otherwise the
        // view is left as the layout defines it.
        if (distance > 0) {
            String distanceText = getDistanceText(distance);
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText(distanceText);
        }

        ImageView ibt_call = (ImageView) titleView.findViewById(R.id.iv_customer_call);
        final String mobile = contactInfo.getMobile();
        // The call button is made visible only for a mobile number that passes
        // Validator.isPhoneNumber, but its click listener is set either way.
        if (Validator.isPhoneNumber(mobile)) {
            ibt_call.setVisibility(View.VISIBLE);
        }
        ibt_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap logs an analytics event, then PhoneCaller in confirm mode places the
                // call to the captured mobile number.
                MobclickAgent.onEvent(activity, "MyCustomersListContactPhoneEvent");

                PhoneCaller callHelper = new PhoneCaller(activity);
                callHelper.setMode(PhoneCaller.MODE_CONFIRM);
                callHelper.call(mobile);
            }
        });

        // This check runs last, so a contact type of "1" hides both the call and info buttons
        // whatever the earlier checks decided.
        if ("1".equals(contactInfo.getType())) {
            ibt_call.setVisibility(View.GONE);
            lookupInfoNew.setVisibility(View.GONE);
        }
    }

    private boolean isP2PChat(YWConversation conversation) {
        return conversation.getConversationType() == YWConversationType.P2P;
    }

    /**
     * 返回距离显示文本
     *
     * @param distance 距离
     */
    private String getDistanceText(double distance) {
        String distanceText;
        if (distance > 0) {
            DecimalFormat kmFormat = new DecimalFormat("0.00");
            DecimalFormat mFormat = new DecimalFormat("0");
            try {
                // The distance is treated as meters: 1000 or more is divided by 1000 and shown
                // with two decimals, so 2500 gives 距您2.50km, while 850.4 gives 距您850m.
                if (distance >= 1000) {
                    distanceText = "距您" + kmFormat.format(distance / 1000) + "km";
                } else {
                    distanceText = "距您" + mFormat.format(distance) + "m";
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
                distanceText = "距您0m";
            }
        } else {
            // A distance of zero or below yields 距您0m; the only caller here passes positive
            // values.
            distanceText = "距您0m";
        }
        return distanceText;
    }

    @Override
    public boolean onImagePreviewTitleButtonClick(Fragment fragment, YWMessage ywMessage) {
        return false;
    }
}
