/*
 * OkHttp interceptor that copies the current request, adds account and token headers when they are
 * non-empty, and signs the request through SignUtil. It then adds the channel and client headers
 * and proceeds with the rebuilt request. The one-argument constructor leads to only the account
 * header and the signing headers.
 */
package app.valrelin.net;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonHeadIntercepter implements Interceptor {
    private String channelNo;
    private String appVersion;
    private String phoneModel;
    private String token;
    private String account;
    private String TAG = "baseHeader";

    public CommonHeadIntercepter(String account) {
        this.account = account;
    }

    public CommonHeadIntercepter(String channelNo, String appVersion, String phoneModel, String token, String account) {
        this.channelNo = channelNo;
        // The version is stored with a "1" in front, so "2.3.0" is sent as "12.3.0" in
        // clentVersion and in x-qqw-client-version.
        this.appVersion = "1" + appVersion;
        this.phoneModel = phoneModel;
        this.token = token;
        this.account = account;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        if (!TextUtils.isEmpty(account)) {
            requestBuilder.addHeader("account", account);//请求头加入account
        }
        if (!TextUtils.isEmpty(token)) {
            requestBuilder.addHeader("x-qqw-token", token);//请求头加入token
        }

        //sign签名
        SignUtil.sign(chain.request(), requestBuilder);

        if (!TextUtils.isEmpty(channelNo)) {
            requestBuilder.addHeader("x-qqw-channel-no", channelNo);
            requestBuilder.addHeader("channelNo", channelNo);//请求头加入channelNo
            requestBuilder.addHeader("qqw-channel", channelNo);//请求头加入channelNo
        }
        if (!TextUtils.isEmpty(appVersion)) {
            requestBuilder.addHeader("clentVersion", appVersion);//请求头加入clentVersion
        }

        if (!TextUtils.isEmpty(phoneModel)) {
            requestBuilder.addHeader("clentType", phoneModel);//请求头加入clentType

        }

        if (!TextUtils.isEmpty(phoneModel)) {
            requestBuilder.addHeader("x-qqw-client-type", phoneModel);//请求头加入clentType

        }

        if (!TextUtils.isEmpty(channelNo) && !TextUtils.isEmpty(appVersion)){
            // For example, channelNo "gp" with appVersion "2.0" gives "android-gp-12.0". The
            // header is left out when either value is empty.
            requestBuilder.addHeader("x-qqw-client-version", "android-"+ channelNo + "-" + appVersion);
        }
        return chain.proceed(requestBuilder.build());
    }
}
