/*
 * Response interceptor that lets each call proceed and reads a copy of the body as text. If the
 * text parses as JSON into a TokenErrorResult whose message is exactly "Token校验失败", it clears the
 * session, finishes the activities and opens the login screen. The response is returned unchanged
 * in every case, so the caller still receives it and can read the body.
 */
package app.valrelin.net;

import android.content.Intent;

import app.valrelin.core.App;
import app.valrelin.entity.TokenErrorResult;
import app.valrelin.user.UserSession;
import app.valrelin.new_view.login.LoginActivity;
import app.valrelin.view.homepage.MainActivity;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.util.AppManager;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 检查响应是否为Token校验失败，失败时跳转重新登录
 */
public class TokenInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        BufferedSource source = responseBody.source();
        // Buffering the whole body lets it be read here without consuming the stream. Reading
        // buffer.clone() leaves the original bytes for the caller.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }

        // contentLength is -1 when the length is unknown, so such bodies are still read. Only a
        // body declared empty is skipped.
        if (contentLength != 0) {
            String bodyString = buffer.clone().readString(charset);
            // Every non-empty response is parsed this way, whatever the endpoint; a body that is no
            // JSON object (a QR code image) is no token error.
            TokenErrorResult errorResult = null;
            try {
                errorResult = new Gson().fromJson(bodyString, TokenErrorResult.class);
            } catch (JsonParseException e) {
            }

            // The logout steps match MyObserver's handling of codes 990406 and 990401, but here
            // they are triggered by the message text rather than a code.
            if (errorResult != null && !StringUtils.isEmpty(errorResult.getMessage()) && "Token校验失败".equals(errorResult.getMessage())) {
                FToastUtils.init().show("身份过期，请重新登录！");
                UserSession.getInstance().clearLogin();
                AppManager.getInstance().finishAll();
                AppManager.getInstance().finishActivity(MainActivity.class);
                Intent intent = new Intent();
                intent.setClass(App.getInstance(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getInstance().startActivity(intent);
            }
        }

        return response;
    }
}
