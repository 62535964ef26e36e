/*
 * Runs the home screen's network requests and reports each result to one HomeView callback. Each
 * load method builds a request through the API service for AppSettings.serverUrl, registers a
 * MyObserver with addDisposable, and passes the data payload of the BaseResultEntity to the view.
 * Handled failures go to onRequestFailed with a code per request. uploadHeadImage and
 * updateHeadImg are separate calls: the first compresses and uploads a file and reports a URL, and
 * the second only sends a headImg value. execute cancels what addDisposable registered.
 */
package app.valrelin.new_view.home;

import android.content.Context;
import android.util.Log;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.HomeDataEntity;
import app.valrelin.entity.HomeEntity;
import app.valrelin.entity.TaskNumEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class HomePresenterImpl extends BasicPresenter implements HomeContract.HomePresenter{
    /**
     * The screen that receives every result and error; each observer below calls it directly.
     */
    private HomeContract.HomeView view;

    public HomePresenterImpl(HomeContract.HomeView view) {
        this.view = view;
    }

    @Override
    public void loadUserInfo() {
        // On success showUserInfo gets the payload. A transport error is reported as "-3" after
        // MyObserver's own onError has run.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getUserInfo(), new MyObserver(){
            @Override
            public void onSuccess(Object result) {
                // MyObserver hands the result over as Object, so each observer casts it to the
                // envelope type its API method returns; anything that is not a BaseResultEntity
                // would throw ClassCastException here.
                BaseResultEntity<UserEntity> data = (BaseResultEntity<UserEntity>) result;
                handleResult(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onRequestFailed("-3", e.getMessage());
            }

            public void handleResult(BaseResultEntity<UserEntity> data)
            {
                // The payload is passed on unchanged, with no null check at this point.
                view.showUserInfo(data.getData());
            }
        });
    }

    @Override
    public void loadHomeData(String channelId) {
        // Same pattern as loadUserInfo, keyed by channelId; transport errors are reported as "-4".
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getHomeData(channelId), new MyObserver(){
            @Override
            public void onSuccess(Object result) {
                BaseResultEntity<HomeDataEntity> data = (BaseResultEntity<HomeDataEntity>) result;
                handleResult(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onRequestFailed("-4", e.getMessage());
            }

            public void handleResult(BaseResultEntity<HomeDataEntity> data)
            {
                view.showHomeData(data.getData());
            }
        });
    }

    @Override
    public void uploadHeadImage(Context context, String imgPath) {
        // Luban compresses the picture at imgPath asynchronously and calls back into the listener.
        // ignoreBy(100) leaves files of 100 KB or less uncompressed. The upload starts only from
        // onSuccess, with the resulting file.
        Luban.with(context)
                .load(imgPath)                                          //传入要压缩的图片
                .ignoreBy(100)                                               //最小压缩值（如果图片大小高于该值，则压缩，否则不执行压缩）
                .setCompressListener(new OnCompressListener()
                {
                    @Override
                    public void onStart()
                    {

                    }                                                 //开启压缩前执行（可以进行弹出加载框操作）

                    @Override
                    public void onSuccess(File file)
                    {                                                //传入压缩后的文件
                        // The file becomes a multipart form field named "file", using the file's
                        // own name as the filename; the upload endpoint receives it under that
                        // part name.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                        // The reply's string payload goes to onUploadSuccess as the image URL;
                        // nothing here stores it on the profile.
                        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).uploadImg(filePart), new MyObserver(){
                            @Override
                            public void onSuccess(Object result) {
                                BaseResultEntity<String> data = (BaseResultEntity<String>) result;
                                handleResult(data);
                            }

                            public void handleResult(BaseResultEntity<String> data)
                            {
                                view.onUploadSuccess(data.getData());
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure is reported with code "-1".
                        view.onRequestFailed("-1", e.getMessage());
                    }
                }).launch();
    }

    @Override
    public void updateHeadImg(String headImg) {
        // The new image is sent as the single headImg entry of the request body.
        Map<String, Object> map = new HashMap<>();
        map.put("headImg", headImg);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).
                updateHeadImg(map), new MyObserver(){
            @Override
            public void onSuccess(Object result) {
                BaseResultEntity<String> data = (BaseResultEntity<String>) result;
                handleResult(data);
            }

            // This request reports both transport errors and server-side failures (onFail), each
            // with code "-1"; this onError does not call super.
            @Override
            public void onError(Throwable e) {
                view.onRequestFailed("-1", e.getMessage());
            }

            @Override
            public void onFail(String failMsg) {
                view.onRequestFailed("-1", failMsg);
            }

            public void handleResult(BaseResultEntity<String> data)
            {
                view.onHeadImageUpdated();
            }
        });
    }

    @Override
    public void execute() {
        // Delegates to BasicPresenter.unSubscribe, the same call the records activity makes in
        // onDestroy to cancel pending requests.
        unSubscribe();
    }

    @Override
    public void commitSignature(String signature) {
        // The text is sent as the signature field of a user-update request. Success only triggers
        // onCommitSuccess, and transport errors are reported as "-5".
        Map<String, Object> map = new HashMap<>();
        map.put("signature", signature);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).
                commitUser(map), new MyObserver(){
            @Override
            public void onSuccess(Object result) {
                BaseResultEntity<String> data = (BaseResultEntity<String>) result;
                handleResult(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.onRequestFailed("-5", e.getMessage());
            }

            public void handleResult(BaseResultEntity<String> data)
            {
                view.onCommitSuccess();
            }
        });
    }

    @Override
    public void loadHomeDataNew(String channelId) {
        // Returns a HomeEntity, not a HomeDataEntity. No error callback is overridden, so failures
        // get only MyObserver's default handling.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getHomeDataNew(channelId), new MyObserver(){
            @Override
            public void onSuccess(Object result) {
                BaseResultEntity<HomeEntity> data = (BaseResultEntity<HomeEntity>) result;
                handleResult(data);
            }

            public void handleResult(BaseResultEntity<HomeEntity> data)
            {
                view.showHomeDataNew(data.getData());
            }
        });
    }

    @Override
    public void collectData() {
        // Posts a data-collection record with sourceType fixed to "2"; the reply is only logged
        // and nothing reaches the view.
        HashMap<String, String> params = new HashMap<>();
        params.put("sourceType","2");
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getDataCollection(params), new MyObserver(){
            @Override
            public void onSuccess(Object result) {
                BaseResultEntity data = (BaseResultEntity) result;
                handleResult(data);
            }

            public void handleResult(BaseResultEntity data)
            {
                Log.e("数据收集","成功!!!!!!!!!!!");
            }
        });
    }

    @Override
    public void loadHomeBanner(String siteId) {
        // The banner request is sent with the fixed arguments "0" and "32", and the payload goes
        // to showBanner.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getHomeBanner("0", "32"), new MyObserver(){
            @Override
            public void onSuccess(Object result) {
                BaseResultEntity<DecorationEntity> data = (BaseResultEntity<DecorationEntity>) result;
                handleResult(data);
            }

            public void handleResult(BaseResultEntity<DecorationEntity> data)
            {
                view.showBanner(data.getData());
            }
        });
    }

    @Override
    public void loadTaskNum() {
        // Task counts go to showTaskNum; as with loadHomeDataNew, failures do not reach the view.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getTaskNum(), new MyObserver(){
            @Override
            public void onSuccess(Object result) {
                BaseResultEntity<TaskNumEntity> data = (BaseResultEntity<TaskNumEntity>) result;
                handleResult(data);
            }

            public void handleResult(BaseResultEntity<TaskNumEntity> data)
            {
                view.showTaskNum(data.getData());
            }
        });
    }
}
