/*
 * Drives the product detail screen. Each load method sends one request to the API service for
 * AppSettings.serverUrl, registers it with addDisposable, casts the untyped MyObserver result and,
 * on success, calls the matching view method. Most handlers require response code "0", while goods
 * details require non-null data and server time requires non-empty data. It also builds the share
 * popup and its page path, configures the WebView and HTML wrapper, and computes radio-button
 * colors and layout heights.
 */
package app.valrelin.business.productdetail.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.valrelin.R;
import app.valrelin.business.productdetail.contract.ProductDetailContract;
import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.dialog.SharePopDialog;
import app.valrelin.entity.UserEntity;
import app.valrelin.model.javabean.AllPublishNumberResult;
import app.valrelin.model.javabean.AllPublishResult;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;
import app.valrelin.user.UserSession;
import app.valrelin.util.JsonUtils;

import com.bumptech.glide.RequestManager;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.HashMap;
import java.util.List;

public class ProductDetailPresenter extends BasicPresenter implements ProductDetailContract.ProductDetailPresenter {

    private ProductDetailContract.ProductDetailView view;
    /**
     * Created on the first showSharePop call and reused afterwards, so its activity binding comes
     * from that first call.
     */
    private SharePopDialog shareDialog;
    /**
     * Passed with every share request; recycleBitmap sets it to null.
     */
    private Bitmap shareBitmap;

    public ProductDetailPresenter( ProductDetailContract.ProductDetailView view) {
        this.view=view;
    }


    /**
     * Returns the same entity it was given; goods details pass through here before reaching the
     * view.
     */
    public CategoryCommoditiesResult.ListBean addMapInfo(CategoryCommoditiesResult.ListBean entity) {
        entity.getMap();
        return entity;
    }

    @SuppressLint("CheckResult")
    public void preloadImage(RequestManager glide, String imageUrl) {

    }

    public void loadGoodsDetails(String commodityId, Activity mActivity) {
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getGoodsDetails(commodityId), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<CategoryCommoditiesResult.ListBean>)o);
            }

            public void handleResult(BaseResultEntity<CategoryCommoditiesResult.ListBean> resEntity) {
                // Null data is dropped, so showGoodsDetails is not called and the view keeps its
                // current content.
                if (resEntity.getData() != null) {
                    view.showGoodsDetails(addMapInfo(resEntity.getData()));
                }
            }


        });
    }

    public void loadH5(String code){
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getH5(code), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<String>)o);
            }

            public void handleResult(BaseResultEntity<String> resEntity) {
                // Only responses with code "0" reach the view; any other code ends here without a
                // callback.
                if (resEntity.getCode().equals("0")){
                    view.showH5(resEntity.getData());
                }
            }
        });

    }


    public void loadPeopleBuy(String commodityId){
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getPeopleBuy(commodityId), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<List<CategoryCommoditiesResult.ListBean>>)o);
            }

            public void handleResult(BaseResultEntity<List<CategoryCommoditiesResult.ListBean>> resEntity) {
                if (resEntity.getCode().equals("0")){
                    view.showPeopleBuy(resEntity.getData());
                }
            }
        });
    }

    public void loadServerTime(){
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getServerTime(), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<String>)o);
            }

            public void handleResult(BaseResultEntity<String> resEntity) {
                // Null or empty time strings are ignored.
                if (!StringUtils.isEmpty(resEntity.getData())){
                    view.showServerTime(resEntity.getData());
                }
            }
        });
    }

    /**
     * Builds the map that is serialized into the share page path. isShare is always true, and
     * channelId and shareCustomerId are added only when UserSession has a user, so a guest share
     * carries just the three ids and the flag.
     */
    private HashMap<String, Object> buildShareParams(String storeId, String commodityId, String storeCommodityId) {
        UserEntity userEntity=UserSession.getInstance().getUser();
        HashMap<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("commodityId", commodityId);
        params.put("storeCommodityId", storeCommodityId);
        params.put("isShare", true);
        if (userEntity!=null){
            params.put("channelId", userEntity.getChannelId());
            params.put("shareCustomerId", userEntity.getCustomerId());
        }
        return params;
    }

    /**
     * 释放 bitmap 引用
     */
    public void recycleBitmap() {
        // Clears only this presenter's reference; no Bitmap.recycle call is made here.
        if (shareBitmap != null) {
            shareBitmap = null;
        }
    }

    public void showSharePop(Activity activity, View relativeView, String storeId, String commodityId, String storeCommodityId, String shareUrl) {
        if (shareDialog == null) {
            shareDialog = new SharePopDialog(activity, R.style.PopAnim);
            shareDialog.bindActivity(activity);
        }
        // The target is set on every call, so a reused dialog points at the current commodity.
        shareDialog.setShareTarget(1, commodityId);

        // Skips showAtLocation when the popup is already on screen.
        if (!shareDialog.isShowing()) {
            shareDialog.showAtLocation(relativeView, Gravity.BOTTOM, 0, 0);
        }
        // Example: ids s1, c1 and sc1 with no user give a path ending in info= followed by the
        // JSON of those three ids and isShare true.
        String pagePath = "/pages/goodsDetail/goodsDetail?info=" + JsonUtils.toJson(buildShareParams(storeId, commodityId, storeCommodityId));

        // The request is queued after the dialog is shown and uses the current shareBitmap, which
        // may be null.
        shareDialog.queueShareRequest("", "", pagePath, shareUrl, shareBitmap);
    }

    public void loadShareCode(String commodityId, Activity mActivity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("commodityId", commodityId);
        UserEntity userEntity=UserSession.getInstance().getUser();
        if (userEntity!=null){
            // channelNo is sent only when non-empty, while shareCustomerId is put whenever a user
            // exists, even if its value is null.
            if (!StringUtils.isEmpty(userEntity.getChannelNo())){
                params.put("channelNo", userEntity.getChannelNo());
            }
            params.put("shareCustomerId", userEntity.getCustomerId());
        }
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getShareCode(params), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<String>)o);
            }

            public void handleResult(BaseResultEntity<String> resEntity) {
                if (resEntity.getCode().equals("0")){
                    view.showShareCode(resEntity.getData());

                }
            }
        });

    }

    /**
     * starLevel fills the slot the contract calls grade; the session channel id is read at request
     * time and sent last.
     */
    public void loadPublishList(int type, int page, int pageSize, int starLevel){
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getAllPublish(type, page, pageSize, starLevel, UserSession.getInstance().getChannelId()), new MyObserver(){

            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<AllPublishResult>)o);
            }

            public void handleResult(BaseResultEntity<AllPublishResult> resEntity) {
                if (resEntity.getCode().equals("0")){
                    view.showPublishList(resEntity.getData());
                }

            }
        });
    }

    /**
     * The int named commodityId goes into the first argument of getAllPublishNumber, the same slot
     * PublishPresenter fills with its type argument.
     */
    public void loadPublishNumber(int commodityId){
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getAllPublishNumber(commodityId, UserSession.getInstance().getChannelId()), new MyObserver(){

            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<AllPublishNumberResult>)o);
            }

            public void handleResult(BaseResultEntity<AllPublishNumberResult> resEntity) {
                if (resEntity.getCode().equals("0")){
                    view.showPublishNumber(resEntity.getData());
                }
            }
        });
    }

    public WebView configureWebView(WebView webView) {
        // Returning false lets the WebView load every link itself instead of handing it to another
        // app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Wide viewport plus overview mode scales the page to the screen width; pinch zoom stays
        // available while the on-screen zoom controls are hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);

        // setMixedContentMode exists only from API 21. Compatibility mode lets an HTTPS page load
        // some HTTP resources, such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        return webView;
    }

    /**
     * Repaints every child only when the alphas differ by at least 0.1, and then returns
     * initAlpha; otherwise it returns 0 without touching the buttons. Example: 0.5 and 0.8 paint
     * unchecked text 0x99 grey and checked text 0x22 grey, both at alpha 127, and return 0.5; 0.75
     * and 0.8 return 0. Every child must be a RadioButton for the cast.
     */
    public float updateRadioColors(float initAlpha, float targetAlpha, RadioGroup mRadioCategory) {
        if (Math.abs(initAlpha - targetAlpha) >= 0.1F) {
            for (int i = 0; i < mRadioCategory.getChildCount(); i++) {
                RadioButton rb = (RadioButton) mRadioCategory.getChildAt(i);
                if (!rb.isChecked()) {
                    rb.setTextColor(lightTextColor(initAlpha));
                } else {
                    rb.setTextColor(darkTextColor(initAlpha));
                }

                rb.setTextSize(18);
            }
        } else {
            initAlpha = 0;
        }
        return initAlpha;
    }

    public int darkTextColor(float alpha) {
        // The alpha is expected in 0 to 1 and is scaled by 255 with truncation, so 0.5 gives 127.
        return Color.argb((int) (alpha * 255), 0x22, 0x22, 0x22);
    }

    public int lightTextColor(float alpha) {
        return Color.argb((int) (alpha * 255), 0x99, 0x99, 0x99);
    }

    public int measureHeight(LinearLayout llayout) {
        // UNSPECIFIED in both directions measures the layout's natural size with no parent limit,
        // so the height is available even before the view has been laid out.
        llayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return llayout.getMeasuredHeight();
    }


    public String wrapHtml(String html) {
        // Wraps a body fragment in a full page whose viewport is device width with user scaling
        // off, and whose CSS caps images at the page width while keeping their height
        // proportional.
        String webData = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>"
                + html + "</body></html>";
        return webData;
    }
}
