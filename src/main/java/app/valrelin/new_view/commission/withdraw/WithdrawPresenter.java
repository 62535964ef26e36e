/*
 * Drives the withdrawal screen: it fetches withdrawal info, submits an amount check and saves bank
 * details, each as one request to the server at AppSettings.serverUrl. Every request is registered
 * through addDisposable with a MyObserver whose onSuccess casts the reply to BaseResultEntity and
 * hands it to a typed handleResult, which reports to the view given to the constructor. execute
 * ends the requests through unSubscribe.
 */
package app.valrelin.new_view.commission.withdraw;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.BankVo;
import app.valrelin.entity.WithdrawInfoEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import com.sylarix.androidframe.common.toast.ToastUtils;

import java.util.HashMap;

public class WithdrawPresenter extends BasicPresenter implements WithDrawInfoContract.WithDrawInfoPresenterActions {

    private WithDrawInfoContract.WithDrawInfoViewActions view;

    public WithdrawPresenter(WithDrawInfoContract.WithDrawInfoViewActions view) {
        this.view = view;
    }

    @Override
    public void loadWithdrawInfo() {
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getWithDrawInfo(), new MyObserver() {

            @Override
            public void onSuccess(Object o) {
                // The raw cast lets handleResult read getData as WithdrawInfoEntity; a reply
                // carrying another type fails with a ClassCastException where getData is used.
                handleResult((BaseResultEntity) o);
            }

            public void handleResult(BaseResultEntity<WithdrawInfoEntity> result) {
                view.showWithdrawInfo(result.getData());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failures reach the view with code "-1" and the exception message, which is also
                // shown as a toast.
                view.onRequestFailed("-1", e.getMessage());
                ToastUtils.show(App.getInstance(), e.getMessage());
            }
        });
    }

    @Override
    public void checkBalance(Integer withDrawAmount) {
        HashMap<String, Integer> params = new HashMap<>();
        // The amount goes to the server under the key applyAmount.
        params.put("applyAmount", withDrawAmount);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getWithDrawBalance(params), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity) o);
            }

            public void handleResult(BaseResultEntity<String> result) {
                // Any successful reply counts as success; the string data is not read.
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
    public void saveBank(BankVo params) {
        // Only success reaches the view here: with no onError override, a failed save is left to
        // MyObserver's own handling.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getWithDrawBank(params), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity) o);
            }

            public void handleResult(BaseResultEntity<String> result) {
                view.onWithdrawSuccess();
            }
        });
    }

    @Override
    public void execute() {
        unSubscribe();
    }

}
