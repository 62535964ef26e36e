/*
 * Singleton that sets up the RongIM chat SDK for the app and looks up user profiles for it. init
 * must run first: it keeps the application context and then, in order, starts the SDK, registers
 * the custom message types and their templates, and swaps the default input panel for
 * ChatExtensionModule. It then turns on the new-message and unread icons and installs a
 * connection-status listener. fetchUserInfo queries the app server on an IO thread and writes the
 * result into the SDK's user cache on the main thread. Network subscriptions share one
 * CompositeDisposable that dispose cancels together.
 */
package app.valrelin.sdk.rongyun;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.valrelin.callback.ResultCallback;
import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.RongUserVo;
import app.valrelin.util.AccountPrefs;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.MyObserver;
import app.valrelin.new_view.login.LoginActivity;
import app.valrelin.sdk.imry.CustomizeMessage;
import app.valrelin.sdk.imry.CustomizeMessageProvider;
import app.valrelin.user.UserSession;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseApplication;
import com.sylarix.module.util.SpUtil;

import io.reactivex.Observable;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * app融云工作类
 */

public class RongManager {
        /**
         * Created on the first subscribe call; holds every network subscription so dispose can
         * cancel them all at once.
         */
        protected io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Runs the request on the RxJava IO scheduler and delivers results to the observer on the
     * Android main thread, so observers may update UI or the SDK cache directly.
     */
    public <S> void subscribe(Observable<S> observable, io.reactivex.observers.DisposableObserver<S> observer) {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    /**
     * 解除所有订阅
     */
    public void dispose() {
        // Does nothing if no subscription was ever made or the set is empty.
        if (disposables != null && disposables.size() > 0) {
            disposables.dispose();
            disposables.clear();
        }
    }

    private Context appContext;
    private RongManager() {

    }
    /**
     * Double-checked locking: the second null test inside the lock stops two threads from each
     * building an instance; the instance field is volatile for the same reason.
     */
    public static RongManager getInstance() {

        if (instance == null) {
            synchronized (RongManager.class) {
                if (instance == null) {
                    instance = new RongManager();
                }
            }
        }

        return instance;
    }

    public void init(Context context) {
        // The application context is kept before the listener is installed, because the
        // kick-offline branch uses it to start LoginActivity after the calling screen may be gone.
        this.appContext = context.getApplicationContext();

        // The SDK is started before any of the following RongIM and extension calls.
        initRongIM(context);
        registerMessageTypes();
        replaceExtensionModule(context);
        enableMessageIcons();
        setConnectionListener();

        setupExtras();
    }

    //是否展示新消息提醒
    private void  enableMessageIcons() {

        RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
        RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目
    }

    private void setConnectionListener() {
        // When another client takes over the account, the app clears its stored login data, token,
        // channel number and session, then logs out of the SDK. It then opens LoginActivity with a
        // flag marking this logout. FLAG_ACTIVITY_NEW_TASK is needed because the activity is
        // started from the application context.
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                switch (connectionStatus) {
                    case KICKED_OFFLINE_BY_OTHER_CLIENT:
                        Intent intent = new Intent(appContext, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("is_rongyun_loginout", true);
                        AccountPrefs.getInstance().setLoginData("");
                        com.sylarix.androidframe.prefs.Prefs.putString(appContext, "token", "");
                        SpUtil.putString(BaseApplication.appContext, "channelNo", "");

                        UserSession.getInstance().clearLogin();
                        RongIM.getInstance().logout();
                        appContext.startActivity(intent);
                        break;
                    case TOKEN_INCORRECT:

                        break;
                }
            }
        });
    }

    //替换融云默认的聊天底部工具栏
    public void replaceExtensionModule(Context context) {
        // Looks for the first module that is a DefaultExtensionModule and replaces it. If the list
        // is null or holds no such module, nothing changes. ChatExtensionModule is itself a
        // DefaultExtensionModule, so a repeated call finds and swaps that one again.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new ChatExtensionModule());
            }
        }

    }

    public void registerMessageTypes() {
        // Each custom content class is registered as a message type before its provider is
        // registered as a template, so received messages can be decoded and then drawn.
        RongIM.getInstance().registerMessageTemplate(new TextMessageColorProvider());

        RongIM.getInstance().registerMessageType(GoodsMsg.class);
        RongIM.getInstance().registerMessageTemplate(new GoodsMsgProvider());

        RongIM.getInstance().registerMessageType(CouponsMsg.class);
        RongIM.getInstance().registerMessageTemplate(new CouponsMsgProvider());

        RongIM.getInstance().registerMessageType(CustomizeMessage.class);
        RongIM.getInstance().registerMessageTemplate(new CustomizeMessageProvider());
    }

    private void initRongIM(Context context) {
        RongIM.init(context,"");
    }



    private void setupExtras() {

    }

    public void release() {
    }

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile RongManager  instance = null;


    //查询融云服务器对应用户信息
    public void fetchUserInfo(final String userId, final ResultCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("endpoint","guide");
        String id =userId;
        if(!StringUtils.isEmpty(userId)&&userId.contains("isGuide")){
           id= userId.replace("isGuide","");
        }

        // The request goes through subscribe, so it runs off the main thread and can be cancelled
        // by dispose.
        subscribe(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getRongUserInfo(id,params),new MyObserver() {
            @Override
            public void onSuccess(Object result) {
              handleResult((BaseResultEntity<RongUserVo>)result);
            }
            public void handleResult(BaseResultEntity<RongUserVo> result){
                RongUserVo data = result.getData();
                // An avatar that StringUtils reports as empty is replaced by an empty string
                // before Uri.parse.
                String url = StringUtils.isEmpty(data.getVal().getAvatar())?"":data.getVal().getAvatar();
                // Keyed by the unmodified userId, the same id the caller passed in, so the SDK
                // cache entry matches that id rather than the stripped one sent to the server.
                UserInfo info = new UserInfo(userId, data.getVal().getNickName(),Uri.parse(url));
                RongIM.getInstance().refreshUserInfoCache(info);
                // The callback is optional; with null, the lookup only refreshes the cache.
                if(callback!=null){
                    callback.onComplete();
                }
            }
            @Override
            public void onFail(String status) {
                // The base failure handling runs before the caller is told of the failure status.
                super.onFail(status);
                if(callback!=null){
                    callback.onFailure(status);
                }
            }
        });
    }
}
