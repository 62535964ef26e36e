/*
 * Presenter that turns each withdrawal action into a request against the API service for
 * AppSettings.serverUrl and reports the outcome to the view it holds. Each method builds its
 * parameters, registers the observable and a MyObserver through addDisposable, and the observer's
 * onSuccess casts the untyped result to the BaseResultEntity type that request returns. Only the
 * Alipay and WeChat submissions inspect the result code. The other calls pass data straight to the
 * view or report success unconditionally.
 */
package app.valrelin.new_view.commission.withdraw;

import android.app.Activity;

import app.valrelin.center.MiniAppManager;
import app.valrelin.center.ToastHelper;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.BankVo;
import app.valrelin.entity.WechatUserInfoEntity;
import app.valrelin.entity.WithdrawInfoBean;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends each withdrawal request to serverUrl and passes results to the view; every subscription
 * is registered through addDisposable.
 */
public class WithDrawPresenter extends BasicPresenter implements WithDrawContract.WithDrawPresenterActions {

    /**
     * Held for the presenter's whole life and called from every observer callback.
     */
    private WithDrawContract.WithDrawViewActions view;

    public WithDrawPresenter(WithDrawContract.WithDrawViewActions view) {
        this.view = view;
    }

    @Override
    public void loadWithdrawInfo() {
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getWithDrawInfoNew(), new MyObserver() {
            @Override
            public void onSuccess(Object data) {
                // The unchecked cast relies on getWithDrawInfoNew emitting
                // BaseResultEntity<WithdrawInfoBean>; a different payload type surfaces as a
                // ClassCastException here.
                BaseResultEntity<WithdrawInfoBean> entity = (BaseResultEntity<WithdrawInfoBean>) data;
                handleResult(entity);
            }

            private void handleResult(BaseResultEntity<WithdrawInfoBean> entity) {
                view.showWithdrawInfo(entity.getData());
            }
        });
    }

    @Override
    public void checkBalance(Integer multiBalance) {
        HashMap<String, Integer> params = new HashMap<>();
        // The requested amount is sent under the key applyAmount.
        params.put("applyAmount", multiBalance);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getWithDrawBalance(params), new MyObserver() {
            @Override
            public void onSuccess(Object data) {
                BaseResultEntity<String> entity = (BaseResultEntity<String>) data;
                handleResult(entity);
            }

            private void handleResult(BaseResultEntity<String> entity) {
                // Any result reaching onSuccess is reported as success; only an error reaches
                // onRequestFailed.
                view.onWithdrawSuccess();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onRequestFailed("", e.getMessage());
            }
        });
    }

    @Override
    public void saveBank(BankVo bankVo) {
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getWithDrawBank(bankVo), new MyObserver() {
            @Override
            public void onSuccess(Object data) {
                BaseResultEntity<String> entity = (BaseResultEntity<String>) data;
                handleResult(entity);
            }

            private void handleResult(BaseResultEntity<String> entity) {
                // As with checkBalance, reaching onSuccess is reported as success without reading
                // the result code.
                view.onWithdrawSuccess();
            }
        });
    }


    @Override
    public void submitAliPay(int applyAmount, String account, String accountName) {
        Map<String, Object> params = new HashMap<>();
        // The server expects applyAmount, account and accountName; submitWxPay sends the same
        // three keys plus clientName.
        params.put("applyAmount", applyAmount);
        params.put("account", account);
        params.put("accountName", accountName);

        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getWithDrawAliPay(params), new MyObserver() {
            @Override
            public void onSuccess(Object data) {
                BaseResultEntity<String> entity = (BaseResultEntity<String>) data;
                handleResult(entity);
            }

            private void handleResult(BaseResultEntity<String> entity) {
                // The code is compared as the string "0". For example, code "0" calls
                // onWithdrawSuccess, while any other code shows the server's message in a toast
                // and the view is not notified.
                if (entity.getCode().equals("0")) {
                    view.onWithdrawSuccess();
                } else {
                    ToastHelper.getInstance().showToast(entity.getMessage());
                }

            }
        });
    }

    @Override
    public void loadServiceFee(int applyAmount, int type, Activity context) {
        // The fee is requested with the amount and withdrawal type as two separate arguments
        // rather than a parameter map.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getServiceFee(applyAmount, type), new MyObserver() {
            @Override
            public void onSuccess(Object data) {
                BaseResultEntity<Integer> entity = (BaseResultEntity<Integer>) data;
                handleResult(entity);
            }

            private void handleResult(BaseResultEntity<Integer> entity) {
                // getData returns an Integer that is unboxed into showServiceFee's int parameter,
                // so the response must carry a fee.
                view.showServiceFee(entity.getData());
            }
        });
    }

    @Override
    public void submitWxPay(int applyAmount, String account, String accountName) {
        Map<String, Object> params = new HashMap<>();
        params.put("applyAmount", applyAmount);
        params.put("account", account);
        params.put("accountName", accountName);
        // Apart from this fixed clientName value, the request body matches the Alipay one.
        params.put("clientName", "WxMiniApp");
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getWithDrawWX(params), new MyObserver() {
            @Override
            public void onSuccess(Object data) {
                BaseResultEntity<String> entity = (BaseResultEntity<String>) data;
                handleResult(entity);
            }

            private void handleResult(BaseResultEntity<String> entity) {
                if (entity.getCode().equals("0")) {
                    view.onWithdrawSuccess();
                } else {
                    ToastHelper.getInstance().showToast(entity.getMessage());
                }
            }
        });
    }

    @Override
    public void loadWechatInfo() {
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getUserWechatInfo(), new MyObserver() {
            @Override
            public void onSuccess(Object data) {
                BaseResultEntity<WechatUserInfoEntity> entity = (BaseResultEntity<WechatUserInfoEntity>) data;
                handleResult(entity);
            }

            private void handleResult(BaseResultEntity<WechatUserInfoEntity> entity) {
                view.showWechatInfo(entity.getData());
            }

            @Override
            public void onFail(String message) {
                view.showFailure(message);
            }
        });
    }
}
