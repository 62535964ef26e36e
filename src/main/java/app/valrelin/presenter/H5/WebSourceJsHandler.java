/*
 * Reads values from the loaded page and routes them to a WebSourceLoader. Each getter injects a
 * javascript: URL that reads a DOM element and calls back showSource with a numeric type, on the
 * object the page sees as window.local_obj. showSource ignores empty values and, on the activity's
 * UI thread, dispatches by type to the loader. The loader must be set with setWebSourceLoader
 * before any callback arrives, because it is dereferenced without a null check.
 */
package app.valrelin.presenter.H5;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sylarix.androidframe.common.text.StringUtils;

public class WebSourceJsHandler {

    //获取来源类型
    private static final int SOURCE_TYPE_TITLE = 1;
    /**
     * Each code must equal the literal number that the matching getter writes into its script,
     * because the switch compares incoming types against these constants.
     */
    private static final int SOURCE_TYPE_SHARE_CONTENT = 2;
    private static final int SOURCE_TYPE_SHARE_PIC_URL = 3;
    private static final int SOURCE_TYPE_LIKE = 4;
    private static final int SOURCE_TYPE_SHARE_TITLE = 5;
    private static final int SOURCE_TYPE_APP_TITLE = 6;
    private static final int SOURCE_TYPE_TARGET_URL = 7;
    private static final int SOURCE_TYPE_MULTI_PICTURES = 6;
    private static final int SOURCE_TYPE_SHARE_COMMISSION = 7;

    private static final String TAG = WebSourceJsHandler.class.getName();

    private Activity activity;
    private WebSourceLoader sourceLoader;
    private WebView webView;

    public WebSourceJsHandler(@NonNull WebView webView, @NonNull Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    public void setWebSourceLoader(WebSourceLoader sourceLoader) {
        this.sourceLoader = sourceLoader;
    }

    @JavascriptInterface
    public void showSource(final int sourceType, final String value) {
        // Null or empty values are dropped here, so the loader never receives a blank string.
        if (!StringUtils.isEmpty(value)) {
            // Bridge calls arrive on a WebView background thread; runOnUiThread moves the loader
            // calls to the main thread.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    switch (sourceType) {
                        case SOURCE_TYPE_TITLE:
                            sourceLoader.loadTitle(value);
                            break;
                        case SOURCE_TYPE_SHARE_TITLE:
                            sourceLoader.loadShareTitle(value);
                            //无break，继续加载分享内容
                        case SOURCE_TYPE_SHARE_CONTENT:
                            sourceLoader.loadShareContent(value);
                            break;
                        case SOURCE_TYPE_SHARE_PIC_URL:
                            sourceLoader.loadSharePic(value);
                            break;
                        case SOURCE_TYPE_LIKE:
                            // Example: " TRUE " trims to "TRUE" and gives true; any other text,
                            // such as "1", gives false.
                            boolean like = value.trim().equalsIgnoreCase("true");
                            sourceLoader.loadLike(like);
                            break;
                        case SOURCE_TYPE_APP_TITLE:
                            sourceLoader.loadAppTitle(value);
                            break;
                        case SOURCE_TYPE_TARGET_URL:
                            sourceLoader.loadShareTargetUrl(value);
                            break;
                    }
                }
            });
        }
    }

    public void getTitle() {
        // Reads the first title element's inner HTML instead of a hidden input; on a page with no
        // title element the script throws, and no callback arrives.
        webView.loadUrl("javascript:window.local_obj.showSource(1, document.getElementsByTagName('title')[0].innerHTML);");
    }

    public void getShareTitle() {
        // Hidden inputs are read by id; if the element is missing, reading .value fails in the
        // page, and showSource is never called.
        webView.loadUrl("javascript:window.local_obj.showSource(5, document.getElementById('hidAppShareTitle').value);");
    }

    public void getShareContent() {
        webView.loadUrl("javascript:window.local_obj.showSource(2, document.getElementById('hidAppShareContent').value);");
    }

    public void getSharePicUrl() {
        webView.loadUrl("javascript:window.local_obj.showSource(3, document.getElementById('hidAppSharePicUrl').value);");
    }

    public void getShareTargetUrl() {
        webView.loadUrl("javascript:window.local_obj.showSource(7, document.getElementById('hidAppShareUrl').value);");
    }

    public void getLike() {
        webView.loadUrl("javascript:window.local_obj.showSource(4, document.getElementById('hidAppLike').value);");
    }

    public void getAppTitle() {
        webView.loadUrl("javascript:window.local_obj.showSource(6, document.getElementById('hidAppTitle').value);");
    }

    /**
     * 获取分享多图
     */
    public void getShareMultiPictures() {
        webView.loadUrl("javascript:window.local_obj.showSource(6, document.getElementById('hidAppShareMultiPictures').value);");
    }

    /**
     * 获取分享奖励金额
     */
    public void getShareCommission() {
        webView.loadUrl("javascript:window.local_obj.showSource(7, document.getElementById('hidAppShareCommission').value);");
    }
}
