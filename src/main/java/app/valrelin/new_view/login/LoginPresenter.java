/*
 * Sends a login request to loginByPwd on the API service for AppSettings.serverUrl, with the phone
 * and the already encrypted password in a map. The request runs on the IO scheduler and its result
 * is delivered on the main thread. The returned data goes to the view's onLoginSuccess; a failure
 * goes to onRequestFailed with code "-1" and the message. Each subscription is kept in a
 * CompositeDisposable, which execute disposes.
 */
package app.valrelin.new_view.login;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.LoginEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.MyObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View2 view;

    public LoginPresenter(LoginContract.View2 view) {
        this.view = view;
    }

    @Override
    public void login( String phone, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);

        Observable<BaseResultEntity<LoginEntity>> ob = MiniAppManager.getInstance()
                .getApiServiceForUrl(AppSettings.serverUrl)
                .loginByPwd(map);
        subscribe(ob, new MyObserver<BaseResultEntity<LoginEntity>>() {
            @Override
            public void onSuccess(BaseResultEntity<LoginEntity> value) {
                handleResult(value);
            }

            private void handleResult(BaseResultEntity<LoginEntity> value) {
                view.onLoginSuccess(value.getData());
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.onRequestFailed("-1", message);
            }
        });
    }

    /**
     * Created on the first subscribe, so calling execute before any login does nothing.
     */
    protected CompositeDisposable disposables;

    public <S> void subscribe(Observable<S> source, DisposableObserver<S> subscriber) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add((Disposable) source.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));
    }


    @Override
    public void execute() {

        if (disposables != null && disposables.size() > 0) {
            // Once disposed, the composite disposes anything added later at once, so logins made
            // after execute are cancelled straight away.
            disposables.dispose();
            disposables.clear();
        }
    }


}
