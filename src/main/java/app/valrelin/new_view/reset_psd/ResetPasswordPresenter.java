/*
 * Issues the two reset-password network calls and reports their outcome to a `View2`. Each request
 * is built from the API service for `AppSettings.serverUrl`. It is registered with
 * `addDisposable`, so `execute` can cancel every pending call through `unSubscribe`. Each observer
 * shows loading on start and casts a success result to `BaseResultEntity`, ignoring its content.
 * Thrown errors are sent to `onRequestFailed` with the code "-1".
 */
package app.valrelin.new_view.reset_psd;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordPresenter extends BasicPresenter implements ResetContract.Presenter {

    private ResetContract.View2 view;

    public ResetPasswordPresenter(ResetContract.View2 view) {
        this.view = view;
    }

    @Override
    public void sendVerificationCode() {
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getVerificationCode(),
                new MyObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // The raw success object is cast and handed to `onResult`, which only
                        // signals completion and never reads the entity.
                        onResult((BaseResultEntity) o);
                    }

                    @Override
                    protected void onStart() {
                        view.showLoading();
                    }

                    public void onResult(BaseResultEntity<String> entity) {
                        view.onLoadComplete();
                    }

                    @Override
                    public void onFail(String reason) {
                        // A send failure reported through `onFail` goes to `onCodeSendFail`, which
                        // lets the view clear its in-flight flag.
                        view.onCodeSendFail(reason);
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        view.onRequestFailed("-1", error.getMessage());
                    }
                });
    }

    @Override
    public void resetPassword(String passwordText, String verificationCode) {
        // The server receives the already-encrypted password under "password" and the SMS code
        // under "code".
        Map<String, Object> params = new HashMap<>();
        params.put("password", passwordText);
        params.put("code", verificationCode);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).updatePassword(params),
                new MyObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        onResult((BaseResultEntity) o);
                    }

                    public void onResult(BaseResultEntity<String> entity) {
                        view.onPasswordReset();
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        view.onRequestFailed("-1", error.getMessage());
                    }
                });
    }

    @Override
    public void execute() {
        // Cancels requests registered through `addDisposable`, so it is called when the view is
        // destroyed.
        unSubscribe();
    }
}
