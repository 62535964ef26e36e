/*
 * Product detail screen opened by start with a store commodity id. onPreInit binds the views,
 * creates the presenter, measures the section scroll offsets, configures the WebView and attaches
 * all listeners. clearFirstTimeFlag then asks the presenter for the server time, the HTML
 * description, the people-also-bought list and the goods details. The presenter answers through
 * the show* callbacks. showGoodsDetails stores the commodity that the share and QR-code actions
 * read, and it starts the comment count and comment list loads. Scroll events switch between the
 * transparent and the white title bar and keep the goods/details tabs in step with the scrolled
 * section.
 */
package app.valrelin.business.productdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.poster.PosterActivity;
import app.valrelin.business.productdetail.contract.ProductDetailContract;
import app.valrelin.business.productdetail.presenter.ProductDetailPresenter;
import app.valrelin.business.productdetail.widget.IdeaScrollView;
import app.valrelin.business.productdetail.widget.ProBannerLayout;
import app.valrelin.business.productdetail.widget.ProCommentLayout;
import app.valrelin.business.productdetail.widget.ProInfoLayout;
import app.valrelin.business.productdetail.widget.ProPeopleBuyLayout;
import app.valrelin.business.productdetail.widget.TitleBar_Trans;
import app.valrelin.business.productdetail.widget.TitleBar_White;
import app.valrelin.center.ShareHelper;
import app.valrelin.util.ScreenUtils;
import app.valrelin.model.javabean.AllPublishNumberResult;
import app.valrelin.model.javabean.AllPublishResult;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.widget.SubscriptView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desp 商品详情页
 */

public class ProductDetailActivity extends BaseActivity implements ProductDetailContract.ProductDetailView{

    private ProductDetailPresenter presenter;

    @Bind(R.id.titlebar_trans)
    TitleBar_Trans titleBar_trans;
    @Bind(R.id.titlebar_white)
    TitleBar_White titleBar_white;
    @Bind(R.id.ideaScrollView)
    IdeaScrollView ideaScrollView;
    @Bind(R.id.pro_banner)
    ProBannerLayout mBannerLayout;
    @Bind(R.id.pro_info_layout)
    ProInfoLayout mInfoLayout;
    @Bind(R.id.pro_people_layout)
    ProPeopleBuyLayout mPeopleBuyLayout;
    @Bind(R.id.pro_webview)
    WebView mWebView;
    @Bind(R.id.ll_goods)
    LinearLayout ll_goods;
    @Bind(R.id.ll_details)
    LinearLayout ll_details;
    @Bind(R.id.headerParent)
    LinearLayout headerParent;
    @Bind(R.id.pro_comment_layout)
    ProCommentLayout mCommentLayout;
    @Bind(R.id.fl_empty)
    FrameLayout mFlEmpty;
    @Bind(R.id.earnLayout)
    LinearLayout earnLayout;
    @Bind(R.id.earnMoney)
    TextView earnMoney;
    @Bind(R.id.commodityPicSub)
    SubscriptView commodityPicSub;

    private String storeCommodityId;
    private boolean dataLoaded = false;

    private String commodityId;

    /**
     * Section index reported by ideaScrollView at the previous scroll event; compared with the
     * current one to detect a section change.
     */
    private int scrollPosition;

    private CategoryCommoditiesResult.ListBean commodity;
    /**
     * Last value returned by presenter.updateRadioColors, passed back in on the next alpha change.
     */
    private float titleAlpha = 0;

    /**
     * The extra key must match the one read in clearFirstTimeFlag.
     */
    public static void start(Context context, String storeCommodityId){
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("storeCommodityId", storeCommodityId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_product_detail,0);
        applyStatusBarColor();
        StatusBarUtil.setLightMode(this, true);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Must run before anything below, because initScrollOffsets and onLoadComplete use the
        // bound views.
        ButterKnife.bind(this);
        presenter = new ProductDetailPresenter(this);
        // Needs the presenter created on the line above, since the offsets are measured through
        // presenter.measureHeight.
        initScrollOffsets();
        mWebView = presenter.configureWebView(mWebView);
        onLoadComplete();
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // Uses the presenter created in onPreInit, so that method must already have run.
        presenter.loadServerTime();
        storeCommodityId = getIntent().getStringExtra("storeCommodityId");
        // With a missing or empty id nothing is requested and the content views stay unfilled.
        if (!TextUtils.isEmpty(storeCommodityId)){
            presenter.loadH5(storeCommodityId);
            presenter.loadPeopleBuy(storeCommodityId);
            presenter.loadGoodsDetails(storeCommodityId,this);
        }
    }

    //初始化各监听
    private void onLoadComplete() {
        ideaScrollView.setOnScrollChangedColorListener(new IdeaScrollView.OnScrollChangedColorListener() {
            // The alpha becomes a white background, for example alpha 0.5 gives 0.5*255 = 127.5,
            // truncated to 127.
            @Override
            public void onAlphaChanged(float alpha) {
                // alpha above 0.9 is drawn fully opaque
                int color = Color.argb((int) ((alpha > 0.9f ? 1f : alpha)*255),255,255,255);
                titleBar_white.updateBackground(color,alpha);
                // The old titleAlpha goes in and the result replaces it, so each call sees the
                // value from the previous call.
                titleAlpha = presenter.updateRadioColors(alpha, titleAlpha, titleBar_white.getRadioGroup());
            }

            @Override
            public void onFirstAlphaChanged(float alpha) {

            }

            @Override
            public void onSecondAlphaChanged(float alpha) {

            }
        });

        ideaScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Runs on every scroll event deeper than 375 dp, not only on the first one; the
                // null check covers events after the views are unbound.
                if (scrollY > ScreenUtils.dpToPx(ProductDetailActivity.this, 375) && mBannerLayout != null) {
                    mBannerLayout.onBannerHidden();
                }
                // Scrolling from 0 to 10 shows the white bar. A move from 10 to 5 changes nothing,
                // and only a move that lands exactly on 0 (say 5 to 0) brings back the transparent
                // bar.
                if (scrollY > oldScrollY && scrollY > 0) {
                    titleBar_trans.setVisibility(View.INVISIBLE);
                    titleBar_white.setVisibility(View.VISIBLE);
                }
                if (scrollY < oldScrollY && scrollY == 0) {
                    titleBar_trans.setVisibility(View.VISIBLE);
                    titleBar_white.setVisibility(View.INVISIBLE);
                }

                // Tabs change only on a step from section 0 to 1 or from 1 to 0, so for example a
                // move from section 2 to 1 leaves the checked tab as it is.
                if (ideaScrollView.getPosition()==1 && scrollPosition==0){
                    titleBar_white.checkDetailsTab();
                }else if (ideaScrollView.getPosition()==0 && scrollPosition==1){
                    titleBar_white.checkGoodsTab();
                }
                scrollPosition = ideaScrollView.getPosition();
            }
        });
        titleBar_trans.setOnTitleTransListener(new TitleBar_Trans.OnTitleTransListener() {
            @Override
            public void onBack() {
                exitActivity();
            }

            @Override
            public void onShare() {
                // commodity stays null until showGoodsDetails has stored it.
                ShareHelper.getInstance().share(ProductDetailActivity.this,titleBar_white,commodity);
            }
        });
        titleBar_white.setOnTitleWhiteListener(new TitleBar_White.OnTitleWhiteListener() {
            @Override
            public void onBack() {
                exitActivity();
            }

            @Override
            public void onShare() {
                ShareHelper.getInstance().share(ProductDetailActivity.this,titleBar_white,commodity);
            }

            @Override
            public void onGoodsClick() {
                // Indexes 0 and 1 are the goods and details sections, the same values the scroll
                // listener compares.
                ideaScrollView.setPosition(0);

            }

            @Override
            public void onDetailsClick() {
                ideaScrollView.setPosition(1);
            }
        });
        mInfoLayout.setOnProInfoClickListener(new ProInfoLayout.OnProInfoClickListener() {
            @Override
            public void onInfoClick() {

            }

            @Override
            public void onExtraClick() {

            }

            @Override
            public void onQrCodeClick() {
                //分享二维码
                if (presenter!=null && commodity!=null){
                    // Without a cached QR URL the presenter fetches one and the answer comes back
                    // through showShareCode, which stores it on commodity so later taps skip the
                    // request.
                    if (TextUtils.isEmpty(commodity.getShareQrcodeUrl())){
                        presenter.loadShareCode(commodity.getCommodityId(), ProductDetailActivity.this);
                    }else {
                        showShareCode(commodity.getShareQrcodeUrl());
                    }
                }
            }
        });
    }


    /**
     * Measures section boundaries once, at setup, relative to the header height. For example, with
     * goods 1200, details 800 and header 150, arrayDistance becomes [0, 1050, 1850]. The banner
     * offset is the header height minus the top of the visible display frame.
     */
    private void initScrollOffsets() {

        Rect rect= new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        ideaScrollView.setBannerView(mBannerLayout,presenter.measureHeight(headerParent)-rect.top);

        ArrayList<Integer> arrayDistance = new ArrayList<>();
        // Index-based adds keep the order 0, 1, 2 that matches the section indexes used elsewhere.
        arrayDistance.add(0, 0);
        arrayDistance.add(1,presenter.measureHeight(ll_goods)-presenter.measureHeight(headerParent));
        arrayDistance.add(2,presenter.measureHeight(ll_goods)+presenter.measureHeight(ll_details) - presenter.measureHeight(headerParent));
        ideaScrollView.setArrayDistance(arrayDistance);
    }

    @Override
    public void showServerTime(String timestamp) {

    }

    @Override
    public void showPublishList(AllPublishResult allPublishResult) {
        mCommentLayout.setPublishList(allPublishResult);
    }

    @Override
    public void showPublishNumber(AllPublishNumberResult allPublishNumberResult) {
        mCommentLayout.setPublishNumber(allPublishNumberResult);
    }

    @Override
    public void showGoodsDetails(CategoryCommoditiesResult.ListBean result) {
        // Any failure is caught and printed, including a non-numeric
        // commodity id in parseInt. The fields and views set before the failing line keep their
        // new values.
        try {
            dataLoaded = true;
            this.commodity = result;
            List<String> picUrls = result.getCommodityPicUrls();
            // A null picture list is replaced so the main image can still be put first: [a, b]
            // becomes [main, a, b] and null becomes [main].
            if (picUrls == null) {
                picUrls = new ArrayList<>();
            }
            picUrls.add(0,result.getCommodityUrl());
            mBannerLayout.setData(picUrls,result.getCommodityVideo());
            mCommentLayout.setCommodityId(commodity.getCommodityId());
            mInfoLayout.setData(result,this,earnLayout,earnMoney,commodityPicSub);

            presenter.preloadImage(Glide.with(this),result.getCommodityUrl());

            // parseInt throws on a non-numeric id, which skips both comment loads and lands in the
            // catch.
            presenter.loadPublishNumber(Integer.parseInt(result.getCommodityId()));
            presenter.loadPublishList(Integer.parseInt(result.getCommodityId()),0,1,3);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showH5(String result) {
        // An empty HTML result or a missing WebView shows the empty placeholder instead.
        if (TextUtils.isEmpty(result) || mWebView == null){
            mFlEmpty.setVisibility(View.VISIBLE);
        }else {
            mFlEmpty.setVisibility(View.GONE);
            // The presenter wraps the fragment into a full HTML document before loading it as
            // UTF-8 text.
            mWebView.loadDataWithBaseURL(null,presenter.wrapHtml(result),"text/html","utf-8","http://www.baidu.com/");
        }
    }

    @Override
    public void showPeopleBuy(List<CategoryCommoditiesResult.ListBean> result) {
        if (mPeopleBuyLayout != null){
            mPeopleBuyLayout.setData(result);
        }
    }

    @Override
    public void showShareCode(String result) {
        // The fetched URL is kept on commodity before the poster opens, so the next QR tap reuses
        // it.
        if (commodity != null && !TextUtils.isEmpty(result)){
            commodity.setShareQrcodeUrl(result);
            PosterActivity.startWithCommodity(this,commodity);
        }
    }

    @Override
    protected void applyStatusBarColor() {
        super.applyStatusBarColor();
        // A null view means no view is given extra padding for the transparent status bar.
        StatusBarUtil.setTransparentForView(this, (View) null);
    }

    @Override
    protected void applyStatusBarDefault() {
        StatusBarUtil.setLightMode(this, true);
    }


    @Override
    protected void onDestroy() {
        // Bitmaps and the banner are released before super.onDestroy, while the presenter and
        // views are still reachable.
        presenter.recycleBitmap();
        if (mBannerLayout != null){
            mBannerLayout.release();
        }
        super.onDestroy();
    }
}
