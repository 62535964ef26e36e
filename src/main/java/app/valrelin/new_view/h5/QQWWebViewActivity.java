/*
 * Activity that shows a web page described by a WebPageBean taken from the launching intent, with
 * a title bar, share data and a JavaScript bridge provided by WebSourceJsHandler. onPreInit binds
 * the views and builds the title bar. clearFirstTimeFlag then configures and loads the WebView,
 * installs PageWebViewClient and sets up routing. Each page start arms a Timer that posts to
 * timeoutHandler after timeoutMillis; if the page is still below full progress at that point, the
 * handler swaps the WebView for the llovertime panel. Page finish and errors cancel the timer,
 * network callbacks toggle between the same two views, and bridge callbacks fill the title and
 * share fields.
 */
package app.valrelin.new_view.h5;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.WebPageBean;
import app.valrelin.presenter.H5.SharePresenter;
import app.valrelin.presenter.H5.WebPageLauncher;
import app.valrelin.presenter.H5.WebPageRouter;
import app.valrelin.presenter.H5.WebSourceJsHandler;
import app.valrelin.presenter.H5.WebSourceLoader;
import app.valrelin.view.H5.WebTitleBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.businessframe.framework.view.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class QQWWebViewActivity extends WebViewActivity implements WebSourceLoader, WebPageRouter.NavigationListener {
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_close)
    TextView tv_close;
    @Bind(R.id.tv_back)
    TextView tv_back;
    @Bind(R.id.iv_head_store)
    ImageView iv_head_store;
    @Bind(R.id.iv_head_share)
    ImageView iv_head_share;
    @Bind(R.id.rl_webview_title_layout)
    RelativeLayout rl_webview_title_layout;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.webview)
    WebView webView;
    @Bind(R.id.llovertime)
    RelativeLayout llovertime;
    /**
     * Filled in onPreInit once the views are bound, then handed to WebTitleBar.
     */
    List<View> titleViews = new ArrayList<>();
    private boolean destroyed = false;
    /**
     * False from onPageStarted until onPageFinished.
     */
    private boolean pageFinished = true;

    private WebTitleBar titleBar;
    private SharePresenter shareHelper;
    private WebPageLauncher pageHelper;
    private WebPageRouter urlHelper;
    /**
     * Read from the intent extra WEB_PAGE_BEAN. Its URL is overwritten on each in-page navigation,
     * and the timeout check compares against that URL.
     */
    private WebPageBean pageBean;
    private WebSourceJsHandler jsHandler;
    private Timer timeoutTimer;
    /**
     * Allowed load time per page: 20000 ms, which is 20 s.
     */
    private long timeoutMillis = 20000;
    @SuppressLint("HandlerLeak")
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one the timer posts. The panel appears only if progress is
            // under 100 and the WebView still shows the bean's URL, so a timeout for a page that
            // was already left is ignored.
            if (msg.what == 1) {
                if (webView.getProgress() < 100 && pageBean.getWebPageUrl().equals(webView.getUrl())) {
                    webView.stopLoading();
                    webView.setVisibility(View.GONE);
                    llovertime.setVisibility(View.VISIBLE);
                    // The refresh listener is set each time the panel appears. It restores the
                    // WebView, clears its history and cache, and reloads.
                    llovertime.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                llovertime.setVisibility(View.GONE);
                                webView.setVisibility(View.VISIBLE);
                                webView.removeAllViews();
                                webView.clearHistory();
                                webView.clearCache(true);
                                webView.reload();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    };

    @Override
    public void onNetworkReconnected() {
        super.onNetworkReconnected();
        // Reconnection performs the same steps as the refresh button: hide the panel, clear
        // history and cache, then reload.
        llovertime.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.removeAllViews();
        webView.clearHistory();
        webView.clearCache(true);
        webView.reload();
    }

    @Override
    public void onNetworkDisconnected() {
        super.onNetworkDisconnected();
        webView.setVisibility(View.GONE);
        // On disconnect the panel replaces the WebView without stopping the load or cancelling the
        // timer.
        llovertime.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_webview, 0);
        shareHelper = new SharePresenter(jsHandler);
        applyStatusBarColor();
        applyStatusBarDefault();

    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Views must be bound before they are collected into titleViews; otherwise the list would
        // hold nulls.
        ButterKnife.bind(this);
        titleViews.add(tv_title);
        titleViews.add(tv_close);
        titleViews.add(iv_head_store);
        titleViews.add(iv_head_share);
        titleViews.add(tv_back);
        titleViews.add(rl_webview_title_layout);
        titleViews.add(iv_back);
        titleBar = new WebTitleBar(titleViews);
        titleBar.setCloseListener(this);
        pageBean = (WebPageBean) getIntent().getSerializableExtra("WEB_PAGE_BEAN");
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();

        // When the intent carried no bean, nothing is configured or loaded.
        if (pageBean != null) {
            if (!StringUtils.isEmpty(pageBean.getTitle())) {
                titleBar.setTitle(pageBean.getTitle());
            }

            jsHandler = new WebSourceJsHandler(webView, this);
            jsHandler.setWebSourceLoader(this);
            // Exposes jsHandler to page scripts as the global object local_obj.
            webView.addJavascriptInterface(jsHandler, "local_obj");
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setJavaScriptEnabled(true);//是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.clearCache(true);
            webView.setBackgroundColor(Color.TRANSPARENT);
            bindWebView("/LDY", webView);
            webView.loadUrl(pageBean.getWebPageUrl());

            webView.setWebViewClient(new PageWebViewClient());
            urlHelper = new WebPageRouter(this);
            urlHelper.setListener(this);
            urlHelper.determinePageType(pageBean, pageBean.getWebPageUrl());

            pageHelper = new WebPageLauncher(this);
        }
    }


    /**
     * Calls onLoadComplete first to cancel any running timer, so only the latest page start can
     * fire a timeout. For example, a start at t=0 posts message 1 at t=20 s unless onPageFinished
     * or onReceivedError cancels it first.
     */
    public void startTimeout(final String url) {
        onLoadComplete();
        timeoutTimer = new Timer();
        TimerTask timeoutTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                message.obj = url;
                timeoutHandler.sendMessage(message);
                // The task runs on the Timer's own thread and cancels that Timer after posting,
                // which ends that thread.
                timeoutTimer.cancel();
                timeoutTimer.purge();
            }
        };
        timeoutTimer.schedule(timeoutTask, timeoutMillis);
    }

    /**
     * cancel discards the pending task and purge removes it from the queue. When no timer exists,
     * the call does nothing; when the timer is already cancelled, cancelling again has no further
     * effect.
     */
    public void onLoadComplete() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
        }
    }

    public void updateCloseButton() {
        if (webView != null) {
            // Close is shown only when the WebView has history to return to and the router's
            // shouldHandleClose accepts the bean.
            boolean canShowClose = webView.canGoBack() && urlHelper.shouldHandleClose(pageBean);
            titleBar.setCloseVisible(canShowClose);
        }

    }

    @OnClick(R.id.tv_back)
    public void onBackClick(View view) {
        // Back first steps back through WebView history; only when no history remains does the
        // activity handle it.
        if (!interceptBack()) {
            onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // The timer and any queued timeout message are cleared, so no timeout reaches the views
        // after they are unbound.
        onLoadComplete();
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(1);
            timeoutHandler = null;
        }

        destroyed = true;
    }

    @Override
    public void loadTitle(String title) {
        // An empty title still goes to the bar, but only a non-empty one is stored in pageBean.
        if (!StringUtils.isEmpty(title)) {
            pageBean.setTitle(title);
        }
        titleBar.setTitle(title);
    }

    @Override
    public void loadLike(boolean isLike) {
        // not implement, do nothing
    }

    @Override
    public void loadShareTitle(String title) {
        shareHelper.setShareTitle(title);
    }

    @Override
    public void loadShareContent(String content) {
        shareHelper.setShareContent(content);
    }

    @Override
    public void loadSharePic(String icon) {
        shareHelper.setSharePicUrl(icon);
    }

    @Override
    public void loadShareTargetUrl(String targetUrl) {
        // An empty target URL leaves the share URL that was set earlier in place.
        if (!StringUtils.isEmpty(targetUrl)) {
            shareHelper.setShareUrl(targetUrl);
        }
    }

    @Override
    public void loadShareMultiPictures(String multiPictures) {


    }

    @Override
    public void loadShareCommission(String commission) {

    }

    @Override
    public void loadAppTitle(String appTitle) {
        // Unlike loadTitle, an empty app title leaves the bar unchanged.
        if (!StringUtils.isEmpty(appTitle)) {
            titleBar.setTitle(appTitle);
        }
    }

    /**
     * Returns true only when it consumed the back action by navigating WebView history.
     */
    @Override
    public boolean interceptBack() {
        boolean canBack = false;
        if (webView != null) {
            canBack = webView.canGoBack();
            if (canBack) {
                webView.goBack();
            }
        }
        return canBack;
    }

    @Override
    public void onPageSkipped() {

    }


    private class PageWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String oriUrl = pageBean.getWebPageUrl();
            // Every link loads inside this WebView and is recorded as the bean's current URL.
            // Returning true stops the WebView from handling the same URL itself.
            pageBean.setWebPageUrl(url);
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            try {
                // onReceivedError loads about:blank on connection failures, so that start must not
                // hide the error panel again.
                if (!"about:blank".equals(url)) {
                    webView.setVisibility(View.VISIBLE);
                    llovertime.setVisibility(View.GONE);
                }
                // Each start re-arms the timeout and replaces the previous timer.
                startTimeout(url);
                pageFinished = false;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onLoadComplete();
            updateCloseButton();
            // Turns automatic image loading back on whenever it is found off.
            if (webView != null && webView.getSettings() != null && !webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }

            // When the title bar cannot take a title from the bean, the title is requested from
            // the page through the bridge. The app title is requested on every finish.
            if (!titleBar.bindPage(pageBean)) {
                jsHandler.getTitle();
            }

            jsHandler.getAppTitle();
            shareHelper.loadShareFields(pageBean);
            pageFinished = true;

        }

        // refuse pages whose certificate cannot be verified
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only host-lookup, connection and timeout failures show the panel. Loading the blank
            // page clears the failed content, and the about:blank check in onPageStarted keeps the
            // panel visible.
            if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                view.loadUrl("about:blank");
                view.removeAllViews();
                webView.setVisibility(View.GONE);
                llovertime.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // This callback only stops the timeout and does not change which view is visible.
            onLoadComplete();
        }
    }
}
