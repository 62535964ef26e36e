/*
 * Adds request-signing headers. It builds a string from the body for POST and PUT, or from the
 * query for GET and DELETE, and appends the current time in milliseconds as a nonce. It then sends
 * the nonce and the string returned by SHAUtils.getSHA256Str as headers. Other methods, and POST
 * or PUT without a body, get no signing headers.
 */
package app.valrelin.net;

import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

public class SignUtil {
    /**
     * 网络请求加签
     *
     * @param request
     * @param requestBuilder       请求头
     */
    public static void sign(Request request, Request.Builder requestBuilder) {
        if (request == null || requestBuilder == null) return;
        StringBuilder enString = null;
        RequestBody requestBody = request.body();

        if (request.method().equals("POST") || request.method().equals("PUT")) {
            if (requestBody == null) return;
            if (requestBody instanceof FormBody) {
                enString = new StringBuilder();

                FormBody body = (FormBody) requestBody;
                for (int i = 0; i < body.size(); i++) {
                    // Form fields are joined as encoded name followed by encoded value, with no
                    // separators, so a=1, b=2 gives "a1b2".
                    enString.append(body.encodedName(i)).append(body.encodedValue(i));
                }

            } else {
                enString = new StringBuilder();

                Buffer buffer = new Buffer();

                try {
                    // If writing the body fails, the exception is only printed and an empty body
                    // part is signed.
                    requestBody.writeTo(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(Charset.forName("UTF-8"));
                }
                if (null != charset){
                    enString.append(buffer.readString(charset));
                }
            }
        } else if (request.method().equals("GET") || request.method().equals("DELETE")) {
            enString = new StringBuilder();

            String url = request.url().url().toString();
            if (url.contains("?")) {
                // Separators are stripped before decoding, so "?a=1&b=x%20y" becomes "a1bx%20y"
                // and then "a1bx y". An encoded & or = inside a value survives as a literal
                // character.
                String temp = url.substring(url.indexOf("?") + 1).replaceAll("&", "").replaceAll("=", "");
                try {
                    temp = URLDecoder.decode(temp, "UTF-8");
                    enString.append(temp);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        // Null only for methods other than POST, PUT, GET and DELETE. A GET without a query still
        // signs the nonce alone.
        if (enString == null) return;


        String nonce = String.valueOf(System.currentTimeMillis());
        enString.append(nonce);

        requestBuilder.addHeader("x-qqw-request-nonce", nonce);

        try {
            String sign = SHAUtils.getSHA256Str(enString.toString());
            if (!TextUtils.isEmpty(sign)) {
                requestBuilder.addHeader("x-qqw-request-sign", sign);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
