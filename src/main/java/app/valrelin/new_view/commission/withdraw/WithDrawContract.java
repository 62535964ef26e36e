/*
 * Declares the view and presenter sides of the withdrawal screen. The presenter loads withdrawal
 * info, the WeChat profile and service fees, and submits Alipay or WeChat withdrawals; each result
 * comes back through a view callback.
 */
package app.valrelin.new_view.commission.withdraw;

import android.app.Activity;

import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.BankVo;
import app.valrelin.entity.WechatUserInfoEntity;
import app.valrelin.entity.WithdrawInfoBean;

public interface WithDrawContract {

    /**
     * onRequestFailed(String, String), which the presenter calls when a request errors, comes from
     * TwoStringCallback.
     */
    interface WithDrawViewActions extends TwoStringCallback {

        void onWithdrawSuccess();

        void showWithdrawInfo(WithdrawInfoBean infoBean);

        void showServiceFee(int fee);

        void showWechatInfo(WechatUserInfoEntity wechatUserInfoEntity);

        void showFailure(String message);
    }

    interface WithDrawPresenterActions {

        void loadWithdrawInfo();

        void loadWechatInfo();

        /**
         * The view receives the fee for an amount and withdrawal type through showServiceFee.
         */
        void loadServiceFee(int amount, int type, Activity context);

        void checkBalance(Integer amount);

        void saveBank(BankVo bankVo);

        void submitAliPay(int amount, String account, String accountName);

        void submitWxPay(int amount, String account, String accountName);
    }
}
