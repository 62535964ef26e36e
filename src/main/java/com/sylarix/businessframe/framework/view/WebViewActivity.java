package com.sylarix.businessframe.framework.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sylarix.businessframe.Component.picker.ImagePickerDialog;
import com.sylarix.businessframe.Component.picker.ImagePicker;
import com.sylarix.module.base.BaseActivity;

/**
 * <p>WebView 容器
 */
public abstract class WebViewActivity extends BaseActivity {

    private String url;
    private WebView webView;

    /**
     * Pending upload callbacks: the single-Uri form comes from openFileChooser and the array form
     * from onShowFileChooser. Both stay set after a result is delivered.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallbacks;
    private ImagePicker photoHelper;
    private ImagePickerDialog chooserDialog;

    /**
     * Stores the url that the geolocation check reads later. It then installs the settings, the
     * download listener, the chrome client and an ImagePicker with an 800 by 800 output size.
     */
    public void bindWebView(@NonNull String url, @NonNull WebView webView) {
        this.url = url;
        this.webView = webView;
        applyWebSettings(this.webView);
        this.webView.setDownloadListener(new DownloadStarter());
        this.webView.setWebChromeClient(chromeClient);
        photoHelper = new ImagePicker(this, url);
        photoHelper.setOutputWidth(800); photoHelper.setOutputHeight(800);
        photoHelper.setCallback(new ImagePicker.Callback() {
            @Override
            public void onImageResult(Bitmap image) {
                // A non-null image sends the picker's photo Uri to every pending callback, with
                // the array form wrapping it in a one-element array. A null image sends null to
                // each.
                if (filePathCallback != null || filePathCallbacks != null) {
                    if (image != null) {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(photoHelper.getPhotoUri());
                        }
                        if (filePathCallbacks != null) {
                            filePathCallbacks.onReceiveValue(new Uri[]{photoHelper.getPhotoUri()});
                        }
                    } else {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                        }
                        if (filePathCallbacks != null) {
                            filePathCallbacks.onReceiveValue(null);
                        }
                    }
                }
            }

            @Override
            public void onPathResult(String reason) {

            }
        });
    }

    /**
     * This field is created with the activity, before bindWebView runs, so it reads url when a
     * prompt arrives rather than when it is built.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // The third argument, false, means the grant or refusal is not retained, so each new
            // prompt is checked again.
            callback.invoke(origin, isPageOrigin(origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        private boolean isPageOrigin(String origin) {
            if (origin == null || url == null) {
                return false;
            }
            Uri page = Uri.parse(url);
            Uri requester = Uri.parse(origin);
            // Scheme and host are compared case-insensitively and ports exactly. Uri.getPort gives
            // -1 when no port is written, so an explicit port on one side never matches a missing
            // one.
            return page.getScheme() != null && page.getScheme().equalsIgnoreCase(requester.getScheme())
                    && page.getHost() != null && page.getHost().equalsIgnoreCase(requester.getHost())
                    && page.getPort() == requester.getPort();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes != null && acceptTypes.length > 0) {
                    if ("image/*".equals(acceptTypes[0])) {
                        showChooser();
                        filePathCallbacks = filePathCallback;
                    }
                }
                return true;
            }
            return false;
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            openFileChooser(uploadFile, acceptType);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            if ("image/*".equals(acceptType)) {
                showChooser();
                filePathCallback = uploadFile;
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            openFileChooser(uploadFile, "image/*");
        }

    };

    /**
     * The dialog is built once and reused, and its cancel button sends null to each pending
     * callback. It wraps photoHelper, so bindWebView has to run first.
     */
    public void showChooser() {
        if (chooserDialog == null) {
            chooserDialog = new ImagePickerDialog(this, photoHelper);
            chooserDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                    }
                    if (filePathCallbacks != null) {
                        filePathCallbacks.onReceiveValue(null);
                    }
                }
            });
        }
        chooserDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//得到数据
        // Every result, whatever its request code, goes to the picker first. photoHelper is null
        // until bindWebView runs.
        photoHelper.handleActivityResult(data, requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 默认webview辅助设置
     */
    private void applyWebSettings(WebView webView) {
        if (webView.getSettings() != null) {

            webView.getSettings().setBuiltInZoomControls(true);
            // WebView中的网页可以访问javascript
            webView.getSettings().setJavaScriptEnabled(true);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 设置混合模式，允许https网页中加载http资源
                webView.getSettings().setMixedContentMode(
                        WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            // 不显示缩放按钮
            webView.getSettings().setDisplayZoomControls(false);
            // 设置WebView中对图片的处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Content debugging follows the app's debuggable flag, so only debuggable builds
                // allow remote inspection of the WebView. Below API 19, images are not loaded
                // automatically.
                webView.getSettings().setLoadsImagesAutomatically(true);
                // 开启WebView内容调试
                WebView.setWebContentsDebuggingEnabled(
                        (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            } else {
                webView.getSettings().setLoadsImagesAutomatically(false);
            }

            webView.getSettings().setDatabaseEnabled(true);// 开启数据库存储
            String databasePath = getApplicationContext().getDir("database",
                    Context.MODE_PRIVATE).getPath();
            // 开启定位
            webView.getSettings().setGeolocationEnabled(true);
            // 设置定位的数据库路径
            webView.getSettings().setGeolocationDatabasePath(databasePath);
            // 设置DomStorage

            webView.getSettings().setDomStorageEnabled(true);
        }
    }

    /**
     * Detaches and hides the WebView, then nulls the field so a second call does nothing. The kept
     * reference is destroyed after the zoom-controls timeout, on a Handler bound to the calling
     * thread's looper.
     */
    protected void releaseWebView() {
        if (webView != null) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setVisibility(View.GONE);
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            // 等缩放控件超时后再销毁
            long delay = ViewConfiguration.getZoomControlsTimeout();
            final WebView released = webView;
            webView = null;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    released.destroy();
                }
            }, delay);
        }
    }

    /**
     * 文件下载辅助类
     */
    private class DownloadStarter implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            // Whichever app handles ACTION_VIEW for this URL opens it; the file is not fetched by
            // this activity.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 没有能打开该下载地址的应用，留在当前页面
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWebView();
    }

}
