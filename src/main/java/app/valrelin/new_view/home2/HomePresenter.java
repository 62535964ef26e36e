/*
 * Makes the home screen's network calls for HomeFragment and reports results through View2
 * callbacks. loadUserInfo and loadHomeData run on IO threads, deliver on the main thread, and are
 * kept in the local CompositeDisposable that execute disposes. uploadImage compresses the picked
 * file with Luban and uploads it as multipart data, and updateHeadImg saves the returned URL; both
 * register through BasicPresenter's addDisposable. The view decides the order of calls: user info
 * then home data, and upload, update, then user info again.
 */
package app.valrelin.new_view.home2;

import android.content.Context;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.HomeDataEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.net.BaseFuc;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import com.sylarix.androidframe.common.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class HomePresenter extends BasicPresenter implements HomeContract.Presenter {

    private MultipartBody.Part multipartPart;

    private HomeContract.View2 view;
    File imageFile;

    public HomePresenter(HomeContract.View2 view) {
        this.view = view;
    }

    /**
     * Holds only the loadUserInfo and loadHomeData subscriptions. Once execute disposes it, any
     * subscription added later is disposed immediately, which RxJava's CompositeDisposable does
     * for additions after disposal.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void loadUserInfo() {
        // On success the view gets showUserInfo, which then requests home data; on failure it gets
        // onRequestFailed("-1", message), and the same message is shown as a toast.
        Disposable disposable = MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getUserInfo()
                .map(new BaseFuc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserEntity>() {
                    @Override
                    public void accept(UserEntity userEntity) throws Exception {
                        view.showUserInfo(userEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        view.onRequestFailed("-1", e.getMessage());
                        ToastUtils.show(App.getInstance(),e.getMessage());
                    }
                });
        if (disposables != null) disposables.add(disposable);
    }

    @Override
    public void loadHomeData(String id){
        Disposable homeDisposable = MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getHomeData(id)
                .map(new BaseFuc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomeDataEntity>() {
                    @Override
                    public void accept(HomeDataEntity data) throws Exception {
                        view.showHomeData(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Errors take the same route as in loadUserInfo: onRequestFailed with
                        // "-1", plus a toast of the message.
                        view.onRequestFailed("-1", e.getMessage());
                        ToastUtils.show(App.getInstance(),e.getMessage());
                    }
                });
        if (disposables != null) disposables.add(homeDisposable);
    }

    public void uploadImage(Context context, String imgPath){
        // The upload starts only after compression finishes, inside onSuccess.
        Luban.with(context)
                .load(imgPath)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        RequestBody vbody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // The server receives the compressed file under the form field "file",
                        // named after the compressed file.
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), vbody);

                        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).uploadImg(part), new MyObserver() {
                            @Override
                            public void onSuccess(Object o) {
                                // The response is cast to BaseResultEntity<String>, and its data,
                                // the image URL, is passed to the view.
                                handleResult((BaseResultEntity<String>)o);
                            }

                            public void handleResult(BaseResultEntity<String> baseResultEntity) {
                                view.onImageUploaded(baseResultEntity.getData());
                            }
                        });
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reports compression failures only, with code "-1" and no toast.
                        view.onRequestFailed("-1", e.getMessage());

                    }
                }).launch();
    }

    public void updateHeadImg(String headImgUrl){
        Map<String, Object> map = new HashMap<>();
        // The request body carries only the headImg key.
        map.put("headImg", headImgUrl);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).updateHeadImg(map),new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<String>)o);
            }

            public void handleResult(BaseResultEntity<String> baseResultEntity) {
                // The response body is not read; the view is only told that the update succeeded.
                view.onHeadImgUpdated();
            }
        });
    }

    @Override
    public void execute() {
        // Stops pending user-info and home-data requests so their callbacks no longer reach the
        // view.
        if (disposables != null) disposables.dispose();
    }
}
