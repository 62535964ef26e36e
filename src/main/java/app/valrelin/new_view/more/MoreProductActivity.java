/*
 * Shows a paged two-column grid of commodities whose ids come from the launching intent, with an
 * optional banner header and a share button. onPreInit reads the intent extras and sets up the
 * adapter, item spacing and share settings. requestData, this class's override of the base list
 * hook, asks ProductPresenter for a page. The View2 contract returns the result through
 * showProducts, or through onLoadComplete on error. pendingRefresh carries the refresh flag across
 * that asynchronous gap. onDestroy drops the adapter's listener registration and closes the share
 * popup.
 */
package app.valrelin.new_view.more;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.RefreshListActivity;
import app.valrelin.business.decoration.DecorationAnimHeader;
import app.valrelin.business.decoration.DecorationJumper;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.center.DefaultImageLoader;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.ShareConfig;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.user.UserSession;
import app.valrelin.util.ProductLimitManager;
import app.valrelin.view.NormalClassifyFooter;
import app.valrelin.view.ScrollTopController;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.sylarix.module.util.CollectionUtils;
import com.youth.banner.Banner;

import java.util.Arrays;
import java.util.List;

/**
 * 更多商品 页面
 */
public class MoreProductActivity extends RefreshListActivity implements ProductContract.View2 {

    /**
     * Sends results back to this activity through the View2 callbacks.
     */
    private ProductPresenter presenter;
    private ShareHelper shareHelper;

    @Bind(R.id.tv_empty)
    TextView tv_empty;

    @Bind(R.id.iv_empty)
    ImageView iv_empty;

    @Bind(R.id.tv_empty_click)
    TextView tv_empty_click;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.iv_share)
    ImageView iv_share;

    @Bind(R.id.parent)
    ConstraintLayout parent;

    @Bind(R.id.iv_go_top)
    ImageView iv_to_top;

    private CommodityAdapter productAdapter;

    /**
     * Comma-separated commodity ids. onPreInit replaces the value with the intent extra before any
     * request is made.
     */
    private String productIds = "1228,1227";
    /**
     * Replaced in onPreInit with the store id from the user session.
     */
    private String storeId ="86";
    /**
     * The values 22 and 33 clear the ids key in the share mini path.
     */
    private int pageType;
    private boolean hasLoaded = false;
    private boolean pendingRefresh;
    private ShareConfig shareConfig;
    private ScrollTopController goTopHelper;

    protected List<?> dataList2;

    protected BaseMultiItemQuickAdapter adapter2;

    /**
     * Total count from the latest result, passed to setData with the page.
     */
    protected int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_more_product, R.layout.title_default);
        initView();
        initData();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Must run before the bound views below are used.
        ButterKnife.bind(this);
        tv_title.setText("更多商品");
        tv_empty.setText("抱歉，暂无符合条件的商品");
        iv_empty.setImageResource(R.drawable.img_default_commodity_small);
        // This activity serves as both the presenter's view and its activity argument.
        presenter = new ProductPresenter(this, this);
        iv_share.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshHeader((RefreshHeader) new DecorationAnimHeader(this));
        refreshLayout.setRefreshFooter((com.scwang.smartrefresh.layout.api.RefreshFooter) new NormalClassifyFooter(this));
        storeId = UserSession.getInstance().getStoreId();
        productIds = getIntent().getStringExtra(ProductContract.EXTRA_PRODUCTS);
        pageType = getIntent().getIntExtra(ProductContract.EXTRA_PAGE_TYPE, 0);
        String bannerData = getIntent().getStringExtra("extra_data");
        DecorationEntity.DecorationDetail decorationDetail = (DecorationEntity.DecorationDetail) getIntent().getSerializableExtra("extra_data_other");

        if (shareConfig == null) {
            shareConfig = new ShareConfig();
        }

        shareConfig.setShareContent("更多超值商品等你来抢");

        // Example: with pageType 22 and ids "1228,1227", the path ends
        // "info=1228,1227&commodityIdsKey=". Any other type ends it with
        // "commodityIdsKey=channelCommodityIds".
        String obj = (pageType == 22 || pageType == 33) ? "" : "channelCommodityIds";
        shareConfig.setMiniPath("/pages/stores-list/stores-list?info=" + productIds + "&commodityIdsKey=" + obj);

        if (shareHelper == null) {
            shareHelper = new ShareHelper();
        }


        // A bundled bitmap is set up front, so ShareHelper.share can show the popup without
        // downloading an image first.
        shareHelper.setShareBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.share_pic));
        // Starts with no data; rows arrive later through setData in showProducts.
        productAdapter = new CommodityAdapter(null);
        setStaggeredAdapter(productAdapter, 2, 1);

        // "extra_data" holds comma-separated image URLs. The banner header is added only when it
        // is non-empty, and it then takes adapter position 0.
        if (!TextUtils.isEmpty(bannerData)) {
            View bannerView = DecorationPageManager.inflate(this, R.layout.view_more_banner);
            setupBanner(bannerView, bannerData, decorationDetail);
            productAdapter.addHeaderView(bannerView);
        }

        recyclerView.setBackgroundColor(getResources().getColor(R.color.background_color));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int dp10 = DecorationPageManager.getDp10();
                int dp15 = DecorationPageManager.getDp15();
                int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                // The left column (even span) gets 15dp outside and 5dp inside, and the right
                // column is mirrored. Together this is 15 + 5 + 5 + 15 = 40dp, the same total that
                // CommodityAdapter subtracts when it sizes pictures.
                if (spanIndex % 2 == 0) {
                    outRect.left = dp15;
                    outRect.right = DecorationPageManager.getDp5();
                } else {
                    outRect.left = DecorationPageManager.getDp5();
                    outRect.right = dp15;
                }

                int position = parent.getLayoutManager().getPosition(view);
                // The banner header spans full width, so it gets an even 15dp margin on both sides
                // instead of column offsets.
                if (!TextUtils.isEmpty(bannerData) && position == 0) {
                    outRect.left = dp15;
                    outRect.right = dp15;
                }
                // 10dp gap below every item, header included.
                outRect.bottom = dp10;
                // This posts a re-run of the decorations on the next frame, after layout has set
                // the span index the offsets depend on (only while it has none, or it re-runs forever).
                if (spanIndex == StaggeredGridLayoutManager.LayoutParams.INVALID_SPAN_ID) view.post(() -> recyclerView.invalidateItemDecorations());
            }
        });

        initGoTop();
    }

    private void initGoTop() {
        // Links the go-top button to the list's scrolling.
        goTopHelper = new ScrollTopController(recyclerView, iv_to_top, false);
    }

    private void resetGoTop() {
        if (goTopHelper != null) {
            goTopHelper.reset();
        }
    }

    /**
     * Every banner page opens the same decorationDetail link, whatever position was tapped.
     */
    private void setupBanner(View view, String imgUrls, DecorationEntity.DecorationDetail decorationDetail) {
        if (view != null && !TextUtils.isEmpty(imgUrls)) {
            Banner banner = view.findViewById(R.id.banner);
            banner.setDelayTime(2000);
            banner.setBannerStyle(0);
            banner.setImageLoader(new DefaultImageLoader(ImageView.ScaleType.CENTER_CROP));
            // Example: "a.jpg,b.jpg" gives two URLs and autoplay; a single URL turns autoplay off.
            List<String> urls = Arrays.asList(imgUrls.split(","));
            boolean isAutoPlay = true;
            if (CollectionUtils.isEmpty(urls) || urls.size() == 1) {
                isAutoPlay = false;
            }
            banner.isAutoPlay(isAutoPlay);
            banner.setImages(urls);
            banner.start();

            if (decorationDetail != null) {
                banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        DecorationJumper.getInstance().jumpByLinkType(MoreProductActivity.this, decorationDetail);
                    }
                });
            }
        }
    }

    @Override
    protected void onNetworkRetry() {
        refreshData(true);
    }

    @Override
    protected void onRetryClick() {

    }

    @Override
    protected void requestData(boolean isRefresh) {
        // This stores the refresh flag. It must be set before the request, because showProducts
        // reads it when the result arrives and passes it to setData.
        pendingRefresh = isRefresh;
        // Splits the stored ids into an array per request. pageIndex and pageSize come from the
        // base list class.
        presenter.loadProducts(storeId, pageIndex, pageSize, productIds.split(","), pageType);
    }

    @OnClick({R.id.ibt_back, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finish();
                break;

            case R.id.iv_share:
                // Anchors the popup on the root layout using the stored share settings.
                if (shareHelper != null) {
                    shareHelper.share(parent, shareConfig);
                }

                break;
        }
    }

    @Override
    public void onLoadComplete() {
        finishLoad();
        resetGoTop();
    }

    @Override
    public void showProducts(CategoryCommoditiesResult categoryCommoditiesResult) {
        total = categoryCommoditiesResult.getTotal();
        // Uses the flag stored in requestData to decide whether this page replaces the list or is
        // appended.
        setData(categoryCommoditiesResult.getList(), total, pendingRefresh);
        // Applies purchase limits to the same item objects just handed to the adapter.
        ProductLimitManager.getInstance().applyLimitsForList(categoryCommoditiesResult.getList());
        if (!CollectionUtils.isEmpty(categoryCommoditiesResult.getList())) {
            // The first item's commodity URL becomes the share URL. ShareHelper reads it only when
            // it has no bitmap.
            shareConfig.setShareUrl(categoryCommoditiesResult.getList().get(0).getCommodityUrl());
        }
        resetGoTop();
    }

    @Override
    protected void onDestroy() {
        // Releases the adapter's singleton registration and closes any open share popup.
        super.onDestroy();
        if (productAdapter != null) {
            productAdapter.unregister();
        }
        if (shareHelper != null) {
            shareHelper.dismissShare();
        }
    }
}
