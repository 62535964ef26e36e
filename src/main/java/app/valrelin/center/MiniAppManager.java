/*
 * Builds the Retrofit-style ApiService used for server calls and fetches a mini-app entity for the
 * signed-in user's channel, keeping the last result in memory. Each service it builds gets three
 * interceptors: one for logging, one for common headers and one for the token. The header values
 * (channel number, app version, device id, token) are read from shared preferences and DeviceInfo
 * at the moment the service is built. fetchMiniApp answers from the cache unless forced. Otherwise
 * it sends the request through subscribeOnIo, which runs the call on the IO scheduler and delivers
 * the BaseFuc-mapped result on the main thread.
 */
package app.valrelin.center;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.valrelin.base.BaseObserver;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.MiniAppEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.net.ApiService;
import app.valrelin.net.BaseFuc;
import app.valrelin.net.CommonHeadIntercepter;
import app.valrelin.net.FilterMapObserver;
import app.valrelin.net.TokenInterceptor;
import app.valrelin.user.UserSession;

import com.android.net.RetrofitClient;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseApplication;
import com.sylarix.module.util.DeviceInfo;
import com.sylarix.module.util.SpUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.logging.HttpLoggingInterceptor;

public class MiniAppManager {
    /**
     * Channel number sent in the headers when preferences hold no "channelNo" value or an empty
     * one.
     */
    public static final String DEFAULT_CHANNEL_NO = "KJLJC2J7I9";
    public static final String DEFAULT_TYPE = "1";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    private static volatile MiniAppManager instance;

    private String baseUrl;
    private ApiService apiService;
    /**
     * Last successfully fetched entity. It stays null until the first fetch succeeds and is
     * replaced only in the success callback.
     */
    private MiniAppEntity miniAppEntity;


    /**
     * The constructor is public, so extra instances can exist beside the singleton, each with its
     * own baseUrl and cache. The "/" is appended to AppSettings.serverUrl here.
     */
    public MiniAppManager() {
        baseUrl = AppSettings.serverUrl + "/";
    }

    public static MiniAppManager getInstance() {
        if (instance == null) {
            synchronized (MiniAppManager.class) {
                if (instance == null) {
                    instance = new MiniAppManager();
                }
            }
        }
        return instance;
    }

    public CommonHeadIntercepter createHeadInterceptor() {
        // An empty or missing stored channel number falls back to DEFAULT_CHANNEL_NO. The token is
        // passed as the stored string, and the last constructor argument is always null.
        String channelNo = SpUtil.getString(BaseApplication.appContext, "channelNo");
        if (StringUtils.isEmpty(channelNo)) {
            channelNo = DEFAULT_CHANNEL_NO;
        }
        return new CommonHeadIntercepter(channelNo
                , DeviceInfo.getAppVersion()
                , DeviceInfo.getDeviceId(BaseApplication.appContext), SpUtil.getString(BaseApplication.appContext, "token") ,null);

    }

    /**
     * Interceptors are added in a fixed order: logging, then headers, then token. The timeouts are
     * 10 for write and 8 for connect and read, in whatever unit the builder uses.
     */
    private ApiService createApiService(String baseUrl) {
        return new RetrofitClient.Builder()
                .setBaseUrl(baseUrl)
                .setLogging(false)
                .setWriteTimeout(10)
                .setConnectTimeout(8)
                .setReadTimeout(8)
                .addInterceptor(createLoggingInterceptor())
                .addInterceptor(createHeadInterceptor())
                .addInterceptor(new TokenInterceptor())
                .build()
                .create(ApiService.class);

    }

    private static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.BODY;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String data) {
                //日志内容不输出
            }
        });
        loggingInterceptor.setLevel(logLevel);
        return loggingInterceptor;
    }

    public void reset() {
    }

    @SuppressLint("CheckResult")
    public static void subscribeOnIo(io.reactivex.Observable observable, io.reactivex.observers.DisposableObserver observer) {
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new BaseFuc())
                .subscribeWith(observer);
    }

    public ApiService getApiService() {
        return getApiServiceForUrl(baseUrl);
    }

    public ApiService getApiServiceForUrl(String baseUrl) {
        if (!TextUtils.isEmpty(this.baseUrl) && (!TextUtils.isEmpty(baseUrl))
                && !this.baseUrl.equals(baseUrl)) {
            this.apiService = createApiService(baseUrl);
        } else {
            this.apiService = createApiService(this.baseUrl);
        }
        return apiService;
    }

    public void setBaseUrl(String baseUrl) {
        // Affects only services built after this call; a service already returned keeps its old
        // URL.
        this.baseUrl = baseUrl;
    }

    /**
     * The cache is checked before the user. A cached entity with isForce false reaches the
     * observer synchronously on the caller's thread. With no user, or an empty user channel
     * number, the method returns without calling the observer at all.
     */
    public void fetchMiniApp(boolean isForce, final BaseObserver<MiniAppEntity> observer) {
        if (miniAppEntity != null && !isForce) {
            if (observer != null) {
                observer.onNext(miniAppEntity);
            }
            return;
        }

        UserEntity user = UserSession.getInstance().getUser();
        if (user == null) {
            return;
        }
        String channelNo = user.getChannelNo();
        if (TextUtils.isEmpty(channelNo)) {
            return;
        }

        // The service comes from the singleton even if this method runs on another instance, but
        // the result is cached on this instance through MiniAppManager.this.
        subscribeOnIo(MiniAppManager.getInstance().getApiService().getMiniCreateTime(channelNo), new FilterMapObserver() {
            @Override
            public void onSuccess(Object data) {
                // The cast assumes the mapped payload is a MiniAppEntity; any other type throws
                // ClassCastException here.
                handleMiniApp((MiniAppEntity) data);
            }

            public void handleMiniApp(MiniAppEntity miniAppEntity) {
                MiniAppManager.this.miniAppEntity = miniAppEntity;
                if (observer != null) {
                    observer.onNext(miniAppEntity);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure the previous cached entity, if any, is kept.
                if (observer != null) {
                    observer.onError(throwable);
                }
            }
        });
    }


}
