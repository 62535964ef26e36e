/*
 * Loads a chat partner's customer details and hands them to a listener. The customer id is the
 * second "_"-separated segment of the IM user name. It is sent with the current guider's id to
 * ApiClient. On success a CustomerBean is filled from the response and passed to afterSuccess. On
 * error a visitor bean carrying only the id goes to afterFail.
 */
package app.valrelin.sdk.IM;

import android.app.Activity;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customer.CustomerBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.common.CustomerInfoCallback;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.common.ResponseData;

/**
 * 客户详情信息
 */

public class CustomerDetailInfoPresenter {

    private Activity activity;

    /**
     * The listener may be null; each callback checks it before use.
     */
    private CustomerDetailInfoListener listener;

    public CustomerDetailInfoPresenter(Activity activity, CustomerDetailInfoListener listener) {
        this.activity = activity;
        this.listener = listener;
    }


    public void fetchCustomer(final String imUserName) {
        LogUtils.debug("im", "" + imUserName);
        //第二段为客户id
        String strs[] = imUserName.split("_");
        String toId = null;
        if (strs != null && strs.length > 1) {
            toId = strs[1];
        }
        String guideCustomerId = toId;
        // No request is made for a missing or "0" id, and then neither listener method is called.
        if (!StringUtils.isEmpty(guideCustomerId) && !"0".equals(guideCustomerId)) {
            ApiClient.getInstance().getCustomerDetailInfo(AppSettings.currentGuider.getGuiderId(), guideCustomerId,
                    new CustomerInfoCallback(activity, false, false) {
                        @Override
                        public void onResult(ResponseData responseData) throws Exception {
                            // Each response field is copied onto a new CustomerBean, and the id
                            // comes from the user name, not from the response.
                            String portraitUrl = responseData.getString("picUrl");
                            String nickName = responseData.getString("nickName");
                            String mobileStr = responseData.getString("mobile");
                            double distanceDouble = responseData.getDouble("distance");
                            int isBelongGuiderCustomer = responseData.getInt("isBelongGuiderCustomer");
                            CustomerBean customerBean = new CustomerBean();
                            customerBean.setCustomerId(guideCustomerId);
                            customerBean.setPortrait(portraitUrl);
                            customerBean.setNickName(nickName);
                            customerBean.setDistance(distanceDouble);
                            customerBean.setMobile(mobileStr);
                            customerBean.setIsBelongGuiderCustomer(isBelongGuiderCustomer);
                            if (listener != null)
                                listener.afterSuccess(customerBean);
                        }

                        @Override
                        public void onError(int i) {
                            // The fallback bean sets the nickname to "游客" and
                            // isBelongGuiderCustomer to 0, so callers still get a bean with the
                            // requested id.
                            CustomerBean customerBean = new CustomerBean();
                            customerBean.setCustomerId(guideCustomerId);
                            customerBean.setNickName("游客");
                            customerBean.setIsBelongGuiderCustomer(0);
                            if (listener != null)
                                listener.afterFail(customerBean);
                        }
                    });

        }
    }


    public interface CustomerDetailInfoListener {
        void afterSuccess(CustomerBean customerBean);

        void afterFail(CustomerBean customerBean);
    }

}
