/*
 * Hosts a WebView page described by a WebPageBean taken from the launching intent. Links the page
 * follows pass through webViewClient: the top-buy path triggers an account-binding tip, the faceOk
 * and faceFail paths open withdrawals or close the screen, and other URLs are reloaded with app
 * type and version parameters. Page start and finish drive the loading bar, WebPageRouter's
 * page-type detection, the title bar and SharePresenter's share fields. The two JavaScript bridges
 * report titles and share data back through the WebSourceLoader methods, and back, close and
 * payment-cancel decisions are left to WebPageRouter through its listener.
 */
package app.valrelin.view.H5;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.Navigator;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.core.TBaoAuthUtil;
import app.valrelin.entity.WebPageBean;
import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.presenter.H5.AndroidClickJsHandler;
import app.valrelin.presenter.H5.SharePresenter;
import app.valrelin.presenter.H5.WebPageRouter;
import app.valrelin.presenter.H5.WebSourceJsHandler;
import app.valrelin.presenter.H5.WebSourceLoader;
import app.valrelin.view.customView.ConfirmDialog3;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.businessframe.framework.view.WebViewActivity;
import com.sylarix.module.network.LogUtils;

import java.util.List;

public class U1CityWebViewNewActivity extends WebViewActivity implements TBaoAuthUtil.AuthCallback, WebSourceLoader, WebPageRouter.NavigationListener {

    /**
     * Substring matched against each followed URL; a hit is stored in currentUrl so onAuthResult
     * can reuse it.
     */
    private static final String TOP_BUY_PATH = "orderCheck/topBuy";
    @Bind(value = {R.id.tv_title, R.id.tv_close, R.id.iv_head_share,R.id.activity_webview_title_layout,R.id.tv_back})
    List<View> titleViews;
    private WebPageBean pageBean;
    private WebPageRouter webPresenter;
    private WebTitleBar titleBar;
    private ConfirmDialog3 shareDialog;
    private WebView webView2;
    private WebSourceJsHandler jsHandler;
    private SharePresenter sharePresenter;
    private String currentUrl = "";
    /**
     * Starts true and is false between onPageStarted and onPageFinished; shareData does nothing
     * while it is false.
     */
    private boolean pageFinished = true;

    private PerformanceAndCommissionBean performanceBean;
    protected WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every branch leaves this true, so the WebView does not follow a link on its own; the
            // last branch loads the URL itself.
            boolean overridden = true;
            // Runs before the URL checks so pageBean's type reflects the link even when loading is
            // stopped below.
            webPresenter.determinePageType(pageBean, url);
            if (url.contains(TOP_BUY_PATH)) {
                currentUrl = url;
                TBaoAuthUtil.showBindTip(U1CityWebViewNewActivity.this,url);
                webView.stopLoading();
            } else if(url.contains("thirdPay/faceOk")){
                Log.e("U1CityWebView","model----面签同意");
                webView.stopLoading();
                Navigator.openWithdrawals(U1CityWebViewNewActivity.this, performanceBean, "back");
                exitActivity();
            }else if(url.contains("thirdPay/faceFail")){
                Log.e("U1CityWebView","model----面签失败");
                webView.stopLoading();
                exitActivity();
            } else {
                String tempUrl = "";
                if(!(url.contains("appVersion") || url.contains("appType"))){
                    tempUrl = url.contains("?") ? url + "&appType=android&appVersion=" + App.getInstance().getString(R.string.APP_VERSION) : url + "?appType=android&appVersion=" + App.getInstance().getString(R.string.APP_VERSION);
                }else{
                    tempUrl = url;
                }
                webView.loadUrl(tempUrl);
                overridden = true;
            }
            return overridden;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);

            U1CityWebViewNewActivity.this.showLoadingBar();
            U1CityWebViewNewActivity.this.pageFinished = false;
            Log.e("multiPictureUrls", "onPageStarted--" + url);
            webPresenter.determinePageType(pageBean, url);
            LogUtils.debug("pageStart webPageUrl:" + pageBean.getWebPageUrl() + " -- webPageType:" + pageBean.getWebPageType());
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            U1CityWebViewNewActivity.this.hideLoading();
            U1CityWebViewNewActivity.this.onLoadComplete();
            Log.e("multiPictureUrls", "onPageFinished--" + url);

            // Image auto-loading is switched back on if it is off, so images appear once the page
            // has finished.
            if (webView2 != null && webView2.getSettings() != null && !webView2.getSettings().getLoadsImagesAutomatically()) {
                webView2.getSettings().setLoadsImagesAutomatically(true);
            }
            // bindPage returns true only when it set a title itself; otherwise the JS handler
            // fetches one, which arrives later in loadTitle.
            boolean succeed = titleBar.bindPage(pageBean);

            // 标题栏未设置标题时，通过JS获取网页标题
            if (!succeed) {
                jsHandler.getTitle();
            }
            sharePresenter.loadShareFields(pageBean);
            // Set last, so a share tap is honoured only after the share fields have been
            // requested.
            U1CityWebViewNewActivity.this.pageFinished = true;
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_old_webview, 0);
        sharePresenter = new SharePresenter(jsHandler);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();

        // Binding must come first because WebTitleBar reads titleViews, which ButterKnife fills.
        ButterKnife.bind(this);
        webView2 = (WebView) findViewById(R.id.webview);
        titleBar = new WebTitleBar(titleViews);
        // ButterKnife has already put click handlers on the close and back views, so
        // setCloseListener leaves those two with their bound handlers.
        titleBar.setCloseListener(this);

    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();

        // With no WEB_PAGE_BEAN extra nothing below runs, leaving jsHandler, webPresenter and the
        // WebView client unset and no page loaded.
        performanceBean = (PerformanceAndCommissionBean) getIntent().getSerializableExtra("PerformanceAndCommissionBean");
        pageBean = (WebPageBean) getIntent().getSerializableExtra("WEB_PAGE_BEAN");
        if (pageBean != null) {
            if (!StringUtils.isEmpty(pageBean.getTitle())) {
                titleBar.setTitle(pageBean.getTitle());
            }
            jsHandler = new WebSourceJsHandler(webView2, this);
            jsHandler.setWebSourceLoader(this);
            bindWebView("/VALRELIN",webView2);
            // The names are those the page's scripts use to reach the two handlers; both are
            // registered, and the client set, before the first loadUrl.
            webView2.addJavascriptInterface(jsHandler, "local_obj");
            webView2.addJavascriptInterface(new AndroidClickJsHandler(this), "android");
            webPresenter = new WebPageRouter(this);
            webPresenter.setListener(this);
            webView2.setWebViewClient(this.webViewClient);
            webView2.loadUrl(pageBean.getWebPageUrl());
        }
    }

    public void onLoadComplete() {
        boolean hasBack = webView2.canGoBack();
        // Close is shown only when the WebView has history to go back to and the router also asks
        // for it.
        boolean shouldShowClose = hasBack && webPresenter.shouldHandleClose(pageBean);
        titleBar.setCloseVisible(shouldShowClose);
    }

    @Override
    public void loadTitle(String title) {
        // About pages get a fixed title built from the app name instead of the one the page
        // reports; setTitle then trims it past twelve characters.
        if (pageBean.getWebPageUrl().contains("aboutGuideUs")) {
            title = "关于" + getResources().getString(R.string.app_name);
        }
        titleBar.setTitle(title);

    }

    @Override
    public void loadLike(boolean liked) {

    }

    @Override
    public void loadShareTitle(String title) {
        sharePresenter.setShareTitle(title);
    }

    @Override
    public void loadShareContent(String title) {
        sharePresenter.setShareContent(title);
    }

    @Override
    public void loadSharePic(String picUrl) {
        sharePresenter.setSharePicUrl(picUrl);
    }

    @Override
    public void loadAppTitle(String title) {

    }

    @Override
    public void loadShareTargetUrl(String targetUrl) {

    }

    @Override
    public void loadShareMultiPictures(String multiPictureUrls) {
        Log.i("multiPictureUrls", "multiPics--" + multiPictureUrls);
        // Receiving the picture list starts the share itself rather than only storing a field as
        // the other load methods do.
        sharePresenter.shareToPlatforms(multiPictureUrls);
    }

    @Override
    public void loadShareCommission(String commoEssay) {
        sharePresenter.setShareUrl(commoEssay);

    }

    @OnClick(R.id.iv_head_share)
    public void shareData(View view) {
        if(pageFinished){
            // Product-detail pages share directly; all other page types go through the share
            // dialog.
            if(pageBean.getWebPageType() == WebPageBean.WEB_PRODUCT_DETAIL){
                sharePresenter.showShareDialogDirect(pageBean, this);
            }else{
                sharePresenter.showShareDialog(pageBean, this);
            }
        }
    }

    @Override
    public boolean interceptBack() {
        // Returns true only when it stepped back in the WebView's history; false leaves the back
        // press unhandled.
        boolean hasBack = webView2.canGoBack();
        if (hasBack) {
            webView2.goBack();
        }
        return hasBack;
    }

    @Override
    public void onPageSkipped() {
        showCancelPayDialog();
    }

    private void showCancelPayDialog() {
        if (shareDialog == null) {
            // Built once and reused on later calls; width is five sixths of the screen, e.g. 1080
            // px gives 900.
            int width = ScreenUtils.getScreenWidth(this) * 5 / 6;
            shareDialog = new ConfirmDialog3(this, width);
            shareDialog.getMessageView().setText("确定取消支付？");
            shareDialog.getCancelButton().setText("取消");
            shareDialog.getConfirmButton().setText("确定");
            shareDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    U1CityWebViewNewActivity.this.shareDialog.dismiss();
                }
            });
            shareDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    U1CityWebViewNewActivity.this.shareDialog.dismiss();
                    // Confirming the cancel hands navigation to the router's goHome.
                    U1CityWebViewNewActivity.this.webPresenter.goHome();
                }
            });

        }

        shareDialog.show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the router alone decides whether back steps through the page or
        // leaves the screen; the title bar's back text takes the same path.
        webPresenter.handleBack(pageBean);
    }

    @OnClick(R.id.tv_back)
    public void onBackClick(View v) {
        onBackPressed();
    }

    @OnClick(R.id.tv_close)
    public void onCloseClick(View v) {
        Intent intent = new Intent();
        // The later setResult replaces the earlier one, so the caller receives 7 when the screen
        // exits.
        setResult(6, intent);
        setResult(7, intent);
        exitActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GuiderApi.getInstance().log(this);

    }

    @Override
    public void onAuthResult(int code, int isAuthed, String errorMsg) {
        // currentUrl stays empty until a top-buy link is seen, so before that nothing happens; a
        // stored "...guideId=0" becomes "...guideId=" plus the current guider's id, e.g. 42, and
        // the bind tip is shown again. The result arguments are not read.
        if (currentUrl.contains("guideId=0")) {
            String url = currentUrl.replace("guideId=0", "guideId=" + AppSettings.currentGuider.getGuiderId());
            TBaoAuthUtil.showBindTip(this,url);
        }
    }

    @Override
    public void onAuthCompleted() {

    }
}
