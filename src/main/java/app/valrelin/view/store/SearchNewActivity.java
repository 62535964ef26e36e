/*
 * Shows a paged, sortable list of goods matching a search for the current guider, optionally
 * limited to a shop category passed in the launching intent. onPreInit binds views and calls
 * onLoadComplete to wire listeners, and clearFirstTimeFlag installs the adapter and issues the
 * first load. After that, sort-tab clicks, the search button, history picks, pull-to-refresh and
 * reaching the list end all go through loadGoods, which turns the shared sort code, category and
 * keyword into request parameters. searchCallback replaces or extends the shared goodsList and
 * updates totalCount, the category header, the empty view and the end-of-list footer, while
 * GoodsAdapter renders goodsList and routes row clicks to recommending, sharing or opening
 * details.
 */
package app.valrelin.view.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.Navigator;
import app.valrelin.core.AppSettings;
import app.valrelin.model.cache.GoodsTagModel;
import app.valrelin.model.javabean.TabItemBean;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.javabean.store.ShopCategoryBean;
import app.valrelin.model.webpage.WebUrlHelper;
import app.valrelin.presenter.GuiderNameHelper;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.SearchHistoryView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.common.collection.CollectionUtils;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.businessframe.framework.model.image.ImageUrls;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.NetworkUtils;
import com.sylarix.module.util.ViewHolder2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import welrevio.umengcenter.share.ShareConfig;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;
import welrevio.umengcenter.share.model.ShareImageSet;

/**
 * 搜索
 */
public class SearchNewActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SearchNewActivity";
    /**
     * Used only on the client to decide whether more pages remain; it is not sent with the
     * request. For example, pageIndex 3 with totalCount 55 gives 60 >= 55, so no further page is
     * requested.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Set to 1 only when a category extra is present; the branch in clearFirstTimeFlag that tests
     * it has an empty body.
     */
    public int hasCategory = 0;// 是否有类目

    /**
     * Sent with every request, but only the search button and history picks change it, so sort-tab
     * clicks reuse the last submitted keyword rather than whatever is now typed.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_searchnew, R.layout.title_search);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        Intent intent = getIntent();
        // A null category means the search is not scoped; loadGoods then sends parent type 0 and
        // type "0".
        shopCategory = (ShopCategoryBean) intent.getSerializableExtra("shopCategoryModel");
        if (shopCategory != null) {
            hasCategory = 1;
            footerAdded = false;
        }

        // Defaults to 1; value 2 hides the third sort tab and every row's recommend button, and
        // the tab methods then skip touching indicator03.
        shopType = intent.getIntExtra("shopType", 1);
        if (shopType == 2) {
            findViewById(R.id.rl_recommended_shopmanage).setVisibility(View.GONE);
            findViewById(R.id.indicator03).setVisibility(View.GONE);
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        ImageView scanImageView = (ImageView) findViewById(R.id.iv_scan);
        scanImageView.setOnClickListener(this);
        scanImageView.setVisibility(View.VISIBLE);
        searchEditText = (EditText) findViewById(R.id.search_editer);
        ibtnSearch = (ImageButton) findViewById(R.id.ibtn_search);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.lv_datas);
        // Must run after listView is assigned, because the header is attached to its inner
        // ListView.
        addListHeader();
        LayoutInflater.from(this);
        noDataView = findViewById(R.id.data_none);
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_search);
        ((TextView) findViewById(R.id.textNoneData)).setText("没有搜索到内容哦~");
        editLayout = (RelativeLayout) findViewById(R.id.rl_edit_shopmanage);
        prewLayout = (RelativeLayout) findViewById(R.id.rl_prew_shopmanage);
        recommendedLayout = (RelativeLayout) findViewById(R.id.rl_recommended_shopmanage);
        indicator01 = findViewById(R.id.indicator01);
        indicator02 = findViewById(R.id.indicator02);
        indicator03 = findViewById(R.id.indicator03);
        tv_defaultsort = (TextView) findViewById(R.id.tv_defaultsort_shopmanage);
        tv_sales = (TextView) findViewById(R.id.tv_sales_shopmanage);
        tv_recommended = (TextView) findViewById(R.id.tv_recommended_shopmanage);
        searchHisView = (SearchHistoryView) findViewById(R.id.searchHisView);
        // Registers all listeners; it dereferences the layouts, edit text, search button and
        // history view, so every findViewById above must come first.
        onLoadComplete();
    }

    /**
     * The header holds the category summary text and a divider; searchCallback decides whether
     * both are visible.
     */
    private void addListHeader() {
        View view = getLayoutInflater().inflate(R.layout.header_searchnew, null);
        SearchGoodsContent_tv = (TextView) view.findViewById(R.id.searchnew_content_tv);
        line_v = view.findViewById(R.id.line_v);

        ListView listViewT = listView.getRefreshableView();
        listViewT.addHeaderView(view);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();

        searchHisView.setHistoryData(0);
        // Lets the history view work with the same edit text this activity reads on search.
        searchHisView.setEditText(this.searchEditText);

        // The adapter must exist before the first load, since searchCallback calls
        // notifyDataSetChanged on it.
        listView.setAdapter(goodsAdapter = new GoodsAdapter(this));

        // Sort code 0 maps to orderType 0 and orderId 0 in loadGoods.
        sortType = 0;
        tabItem.setType(sortType);
        tabItem.setInfo(searchEditText.getText().toString());
        loadGoods(true, tabItem);
        if (hasCategory == 1) {

        }
    }

    private RelativeLayout recommendedLayout;
    private ImageButton ibtnSearch;
    /**
     * Tracks whether noDataFooter is attached, so the footer is added at most once and removed
     * only when present.
     */
    private boolean footerAdded;
    private View noDataFooter;

    public ShopCategoryBean shopCategory;

    private int shopType;

    /**
     * Set true when the search field is touched and false when reloadData runs a search.
     */
    boolean inputTouched = true;

    /**
     * Carries the current sort code into loadGoods; its info text is set from the edit text, but
     * loadGoods reads only its type.
     */
    TabItemBean tabItem = new TabItemBean();

    public void onLoadComplete() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Formats the current time with date, time and abbreviations for the
                // pull-to-refresh label.
                String label = DateUtils.formatDateTime(SearchNewActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 显示最后一次刷新事件
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // loadGoods(true, ...) also resets pageIndex to 1 and marks the result to replace
                // the list.
                pageIndex = 1;
                loadGoods(true, tabItem);

            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // With totalCount 45: on page 1, 20 < 45 loads page 2; on page 2, 40 < 45 loads
                // page 3; on page 3, 60 >= 45 adds the no-more-data footer instead.
                if (pageIndex * PAGE_SIZE < totalCount) {
                    pageIndex++;
                    loadGoods(false, tabItem);
                } else {
                    addFooterNoData();
                }
            }
        });
        editLayout.setOnClickListener(this);
        prewLayout.setOnClickListener(this);
        recommendedLayout.setOnClickListener(this);
        // Returning false leaves the touch unconsumed, so the EditText still handles it normally
        // for the cursor and keyboard.
        searchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                inputTouched = true;
                return false;
            }
        });
        ibtnSearch.setOnClickListener(this);
        searchHisView.setListener(new SearchHistoryView.OnSearchListener() {
            @Override
            public void onSearch(String strin) {
                // A picked history entry becomes the keyword directly; the edit text content is
                // not read here.
                keyword = strin;
                pageIndex = 1;
                reloadData();
            }
        });
    }

    /**
     * Keeps the current sortType, so a new keyword is searched in the sort the user already chose;
     * the reset load starts again from page 1 and replaces the list.
     */
    private void reloadData() {
        inputTouched = false;
        tabItem.setType(sortType);
        loadGoods(true, tabItem);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                exitActivity();
                break;
            case R.id.rl_edit_shopmanage: // 默认排序
                selectDefaultSort();
                break;
            case R.id.rl_prew_shopmanage:
                toggleSalesSort();
                break;
            case R.id.rl_recommended_shopmanage:
                toggleRecommendedSort();
                break;
            case R.id.ibtn_search:
                // Trimmed so surrounding spaces are not sent as part of the search term.
                keyword = searchEditText.getText().toString().trim();
                reloadData();
                break;
            case R.id.iv_scan:
                // Opens the scanner with request code 0; onActivityResult only forwards to super,
                // so no result is handled here.
                Intent scanIntent = new Intent(this, ScannerCameraActivity.class);
                startActivityForResult(scanIntent, 0);
                break;
        }
    }

    /**
     * Alternates between two codes for the third tab: the first click sets sortType 2 (orderType
     * 2, orderId 1) with a red arrow, and the next consecutive click sets -2 (orderId 0) with a
     * grey arrow. Clearing hasSalesSort makes the sales tab start again from code 1.
     */
    private void toggleRecommendedSort() {
        deselectTab(indicator01, tv_defaultsort, 1);
        deselectTab(indicator02, tv_sales, 2);
        // When shopType is 2 the third tab is hidden, so its indicator and text are not restyled.
        if (shopType != 2) {
            selectTab(indicator03, tv_recommended, 3);
        }
        hasSalesSort = false;
        pageIndex = 1;
        if (!hasRecommendedSort) {
            hasRecommendedSort = true;
            sortType = 2;
            // Replaces the arrow selectTab just drew so the icon reflects which of the two states
            // is active.
            setDrawableRight(tv_recommended, R.drawable.ic_manage_arrows_red);
        } else {
            hasRecommendedSort = false;
            sortType = -2;
            setDrawableRight(tv_recommended, R.drawable.ic_manage_arrows_grey);
        }
        tabItem.setType(sortType);
        tabItem.setInfo(searchEditText.getText().toString());
        loadGoods(true, tabItem);
    }

    /**
     * Works like the recommended toggle for the second tab: the first click sets code 1 (orderType
     * 1, orderId 1) and a repeat click sets -1 (orderId 0). It clears hasRecommendedSort.
     */
    private void toggleSalesSort() {
        deselectTab(indicator01, tv_defaultsort, 1);
        selectTab(indicator02, tv_sales, 2);
        if (shopType != 2) {
            deselectTab(indicator03, tv_recommended, 3);
        }
        hasRecommendedSort = false;
        pageIndex = 1;
        if (!hasSalesSort) {
            hasSalesSort = true;
            sortType = 1;
            setDrawableRight(tv_sales, R.drawable.ic_manage_arrows_red);
        } else {
            hasSalesSort = false;
            sortType = -1;
            setDrawableRight(tv_sales, R.drawable.ic_manage_arrows_grey);
        }
        tabItem.setType(sortType);
        tabItem.setInfo(searchEditText.getText().toString());
        loadGoods(true, tabItem);
    }

    /**
     * Resets both toggle flags so the next sales or recommended click starts again from its
     * positive code, then reloads with code 0.
     */
    private void selectDefaultSort() {
        selectTab(indicator01, tv_defaultsort, 1);
        deselectTab(indicator02, tv_sales, 2);
        if (shopType != 2) {
            deselectTab(indicator03, tv_recommended, 3);
        }
        hasRecommendedSort = false;
        hasSalesSort = false;
        pageIndex = 1;
        sortType = 0;
        tabItem.setType(sortType);
        tabItem.setInfo(searchEditText.getText().toString());
        loadGoods(true, tabItem);
    }

    /**
     * Position 1 is the default tab, which has no arrow; the other tabs get the red arrow.
     */
    private void selectTab(View indicator, TextView textView, int position) {
        indicator.setVisibility(View.VISIBLE);
        indicator.setBackgroundColor(Color.parseColor(""));
        textView.setTextColor(Color.parseColor(""));
        if (position != 1) {
            setDrawableRight(textView, R.drawable.ic_manage_arrows_red);
        }
    }

    private void deselectTab(View indicator, TextView textView, int position) {
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab row does not shift.
        indicator.setVisibility(View.INVISIBLE);
        textView.setTextColor(Color.parseColor(""));
        if (position != 1) {
            // Non-default tabs show the grey down arrow when not selected.
            setDrawableRight(textView, R.drawable.ic_manage_arrows_grey_down);
        }
    }

    private void setDrawableRight(TextView text, int drawableRes) {
        Drawable drawable = getResources().getDrawable(drawableRes);
        // setCompoundDrawables draws a drawable only within its bounds, so bounds are set to the
        // drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        text.setCompoundDrawables(null, null, drawable, null);
    }

    private void showKeyboardDelayed() {
        Timer timer = new Timer();
        // The Timer runs the task on its own background thread after 1000 ms and then toggles the
        // soft keyboard.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 1000);
    }

    private void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method manager reports it is active, using the
        // search field's window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchEditText.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 加载商品
     *
     * @param isReset 是否重置列表
     */
    private void loadGoods(boolean isReset, TabItemBean item) {
        // Every request is made for the guider in AppSettings.currentGuider.
        int guiderId = AppSettings.currentGuider.getGuiderId();

        int parentTypeId = 0;
        int orderType = 0;
        int orderId = 0;

        String typeId = "0";

        // A category whose getCategory() is 0 is treated as a top-level type: its typeId is parsed
        // as the parent id and the child typeId is sent as "0". For example, typeId "12" gives
        // parent 12 and type "0". Otherwise the bean's parentId and typeId are sent as they are.
        if (shopCategory != null) {
            if (shopCategory.getCategory() == 0) {
                parentTypeId = VersionParser.parseInt(shopCategory.getTypeId());
                typeId = "0";
            } else {
                parentTypeId = shopCategory.getParentId();
                typeId = shopCategory.getTypeId();
            }
        }

        int type = 0;
        // The magnitude of the sort code picks orderType and the sign picks orderId: 1 → (1,1), -1
        // → (1,0), 2 → (2,1), -2 → (2,0). Code 0 or any other value leaves both at 0.
        if (item != null) {
            type = item.getType();
            if (type == 0) {
                orderType = 0;
                orderId = 0;
            } else if (type == 1) {
                orderType = 1;
                orderId = 1;
            } else if (type == -1) {
                orderType = 1;
                orderId = 0;
            } else if (type == 2) {
                orderType = 2;
                orderId = 1;
            } else if (type == -2) {
                orderType = 2;
                orderId = 0;
            }
        }
        // Stored for searchCallback, which clears goodsList before appending only when this load
        // was a reset.
        isRefresh = isReset;
        if (isReset) {
            pageIndex = 1;
        }

        LogUtils.error(TAG, "---------keyWord----------"
                + ">" + keyword + ";" + "type" + type + ";" + "productType=" + parentTypeId + ";" + "typeId=" + typeId + ";"
                + "orderType=" + orderType + ";" + "orderId=" + orderId);
        // Only pageIndex goes to the server; PAGE_SIZE stays local.
        GuiderApi.getInstance().getNewGuiderProducts(guiderId + "", pageIndex, parentTypeId + "", typeId, keyword,
                orderType, orderId, searchCallback);
    }

    private TextView SearchGoodsContent_tv;

    private View line_v;

    /**
     * Handles every goods request from loadGoods; it shares goodsList, totalCount, pageIndex and
     * isRefresh with the loaders.
     */
    private ApiRequest searchCallback = new ApiRequest(this) {
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            // On a reset load the old rows are dropped, so the new first page replaces them rather
            // than being appended.
            if (isRefresh) {
                goodsList.clear();
            }

            JsonHelper<GoodsBean> goodsListJsonHelper = new JsonHelper<GoodsBean>();
            // Goods are read from the "localItemListModel" field of the response data.
            List<GoodsBean> newGoodsList = goodsListJsonHelper.fromJsonList(result
                    .getStringData("localItemListModel"), GoodsBean.class);

            goodsList.addAll(newGoodsList);
            // The server total drives both the end-of-list check here and the next-page check in
            // onLastItemVisible.
            totalCount = result.getTotal();
            if (shopCategory != null) {
                String SearchGoodsContent = shopCategory.getTypeName();

                // The header is shown only for a category with a non-empty type name and at least
                // one result. With an empty name, its visibility is left as it was.
                if(!StringUtils.isEmpty(SearchGoodsContent)){
                    if (totalCount > 0) {
                        String description = "" + SearchGoodsContent + "分类下共搜索到宝贝" + totalCount + "";

                        int goodsNameLength = SearchGoodsContent.length();
                        int start = goodsNameLength + 2;
                        int end = description.length() - 1;
                        SearchGoodsContent_tv.setVisibility(View.VISIBLE);
                        line_v.setVisibility(View.VISIBLE);
                        SpannableString sp = new SpannableString(description);
                        sp.setSpan(new ForegroundColorSpan(Color.RED), 2, start, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        sp.setSpan(new ForegroundColorSpan(Color.RED), start + 9, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        SearchGoodsContent_tv.setText(sp);
                    } else {
                        SearchGoodsContent_tv.setVisibility(View.GONE);
                        line_v.setVisibility(View.GONE);
                    }
                }

            } else {
                SearchGoodsContent_tv.setVisibility(View.GONE);
                line_v.setVisibility(View.GONE);
            }

            // Decided from the whole accumulated list, so an empty later page does not hide rows
            // already loaded.
            if (goodsList.size() == 0) {
                showEmptyView();
            } else {
                hideEmptyView();
            }

            // The footer is added once the last page is loaded and something is shown. For
            // example, totalCount 20 on page 1 gives 20 >= 20. Otherwise an attached footer is
            // removed, such as after a refresh that again has more pages.
            if (goodsList.size() > 0 && pageIndex * PAGE_SIZE >= totalCount) {
                addFooterNoData();
            } else if (footerAdded) {
                listView.getRefreshableView().removeFooterView(noDataFooter);
                footerAdded = false;
            }
            goodsAdapter.notifyDataSetChanged();
            listView.onRefreshComplete();

        }

        @Override
        public void onFinished(int requestType) {
            listView.onRefreshComplete();
            goodsAdapter.notifyDataSetChanged();
            showEmptyView();
        }
    };
    private int totalCount;
    private boolean isRefresh;
    private View noDataView;

    private int sortType = 0;
    protected PullToRefreshListView listView;

    private GoodsAdapter goodsAdapter;

    /**
     * The wrapper synchronizes each single call on the list that the adapter reads and the
     * callbacks modify.
     */
    private List<GoodsBean> goodsList = Collections
            .synchronizedList(new ArrayList<GoodsBean>());

    private EditText searchEditText;

    private RelativeLayout editLayout;
    private RelativeLayout prewLayout;

    private TextView tv_defaultsort;
    private TextView tv_sales;
    private TextView tv_recommended;

    private View indicator01, indicator02, indicator03;
    private SearchHistoryView searchHisView;

    private DisplayImageOptions defaultImageOptions = DisplayOptions
            .createOptions(R.drawable.store_goods_default);

    /**
     * Renders goodsList live: getCount reads its current size, so any change must be followed by
     * notifyDataSetChanged.
     */
    class GoodsAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        /**
         * Supplies the bonded and direct-mail tag icon URLs and applies their sizes to the tag
         * view's layout params.
         */
        private GoodsTagModel crossBorderHelper;

        public GoodsAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.crossBorderHelper = GoodsTagModel.getInstance(context);

        }

        public Object getItem(int pos) {
            return getGoods(pos);
        }

        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public int getCount() {
            return goodsList.size();
        }

        public GoodsBean getGoods(int pos) {
            return goodsList.get(pos);
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            GoodsBean goods = getGoods(pos);
            // Requests the item picture resized to 200 through ImageUrls.
            String imageUrl = ImageUrls.resizeUrl(SearchNewActivity.this, goods.getPicUrl(), 200);
            // Rows are recycled, so each branch below sets visibility in both directions to clear
            // state left by a previous item.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_managerstore, null);
            }
            ImageView goodsImage = ViewHolder2.findViewCached(convertView, R.id.img_goods_darensm);
            ImageView recommendedIcon = ViewHolder2.findViewCached(convertView, R.id.img_recommended_darensm);
            TextView goodsName = ViewHolder2.findViewCached(convertView, R.id.tv_goodsname_darensm);
            TextView goodsPrice = ViewHolder2.findViewCached(convertView, R.id.tv_price_darensm);
            TextView recommendedText = ViewHolder2.findViewCached(convertView, R.id.tv_recommended_darensm);

            LinearLayout mCommitionLl = ViewHolder2.findViewCached(convertView, R.id.mCommitionLl);
            TextView commitionTv = ViewHolder2.findViewCached(convertView, R.id.commitionTv);

            LinearLayout mService_spread_commisitionLl = ViewHolder2.findViewCached(convertView, R.id.mService_spread_commisitionLl);
            LinearLayout llyt_service_commission = ViewHolder2.findViewCached(convertView, R.id.llyt_service_commission);
            TextView tv_service_commission = ViewHolder2.findViewCached(convertView, R.id.tv_dividedmoney_darensm);
            LinearLayout llyt_spread_commission = ViewHolder2.findViewCached(convertView, R.id.llyt_spread_commission);
            TextView tv_spread_commission = ViewHolder2.findViewCached(convertView, R.id.tv_dividedmoney_darensm2);

            TextView goodsSales = ViewHolder2.findViewCached(convertView, R.id.tv_sales_darensm);
            RelativeLayout recommendedBtn = ViewHolder2.findViewCached(convertView, R.id.rl_recommended_darensm);
            RelativeLayout shareBtn = ViewHolder2.findViewCached(convertView, R.id.rl_share_darensm);
            RelativeLayout ll_goodsinfo_darensm = ViewHolder2.findViewCached(convertView, R.id.ll_goodsinfo_darensm);
            TextView tv_dividedtv_darensm = ViewHolder2.findViewCached(convertView, R.id.tv_dividedtv_darensm);


            ImageView cross_border_tag_wht = ViewHolder2.findViewCached(convertView, R.id.ivCrossBorderProduct);

            // The icon shows whether the item is currently recommended; onRecommendClick flips
            // this flag on success.
            if (goods.getIsRecommend() == 1) { // 已推荐
                recommendedText.setText("");
                recommendedIcon.setImageResource(R.drawable.ic_product_red);
            } else {
                recommendedText.setText("");
                recommendedIcon.setImageResource(R.drawable.ic_praise_grey);

            }
            // Never set back to visible, since shopType does not change after onPreInit.
            if (shopType == 2) {
                recommendedBtn.setVisibility(View.GONE);
            }
            int itemTradeType = goods.getItemTradeType();

            String bondedIconUrl = crossBorderHelper.getBondedIconUrl();
            String directMailIconUrl = crossBorderHelper.getDirectMailIconUrl();
            // Trade type 1 and 2 show a tag only when the helper has an icon URL for that type.
            // Any other type, or a missing URL, hides the tag.
            switch (itemTradeType) {
                case 1: // 保税仓
                    if (!StringUtils.isEmpty(bondedIconUrl)) {
                        cross_border_tag_wht.setVisibility(View.VISIBLE);
                        crossBorderHelper.applyBondedIcon(cross_border_tag_wht.getLayoutParams());
                        ImageLoader.getInstance().displayImage(bondedIconUrl, cross_border_tag_wht);
                    } else {
                        cross_border_tag_wht.setVisibility(View.GONE);
                    }
                    break;
                case 2: // 直邮
                    if (!StringUtils.isEmpty(directMailIconUrl)) {
                        cross_border_tag_wht.setVisibility(View.VISIBLE);
                        crossBorderHelper.applyDirectMailIcon(cross_border_tag_wht.getLayoutParams());
                        ImageLoader.getInstance().displayImage(directMailIconUrl, cross_border_tag_wht);
                    } else {
                        cross_border_tag_wht.setVisibility(View.GONE);
                    }

                    break;
                default:
                    cross_border_tag_wht.setVisibility(View.GONE);
                    break;

            }

            goodsSales.setText("" + goods.getSaleNum());
            // A price of 0.0 falls back to the member price.
            if (goods.getPrice() == 0.0) {
                goodsPrice.setText("" + String.format("", goods.getMemberPrice()));
            } else {
                goodsPrice.setText("" + String.format("", goods.getPrice()));
            }
            // If either the service or spread commission is non-empty, the two-line block is
            // shown, with each line present only when its value exists. When both are empty, the
            // single commission line is shown instead.
            if (!(StringUtils.isEmpty(goods.getServerCommission()) && StringUtils.isEmpty(goods.getSpreadCommission()))) {

                if (StringUtils.isEmpty(goods.getServerCommission())) {
                    llyt_service_commission.setVisibility(View.GONE);
                } else {
                    tv_service_commission.setText("" + goods.getServerCommission());
                    llyt_service_commission.setVisibility(View.VISIBLE);
                }
                if (StringUtils.isEmpty(goods.getSpreadCommission())) {
                    llyt_spread_commission.setVisibility(View.GONE);
                } else {
                    tv_spread_commission.setText("" + goods.getSpreadCommission());
                    llyt_spread_commission.setVisibility(View.VISIBLE);
                }

                mService_spread_commisitionLl.setVisibility(View.VISIBLE);
                mCommitionLl.setVisibility(View.GONE);

            } else {
            	commitionTv.setText(String.format("", goods.getCommission()));

            	mService_spread_commisitionLl.setVisibility(View.GONE);
                mCommitionLl.setVisibility(View.VISIBLE);
            }

            ImageLoader.getInstance().displayImage(imageUrl, R.drawable.store_goods_default, goodsImage);
            // The recommend button stores the row position, which onRecommendClick uses to index
            // goodsList; the share and info views store the bean itself.
            recommendedBtn.setTag(R.id.tag_recommend, pos);
            recommendedBtn.setOnClickListener(itemClickListener);
            shareBtn.setTag(R.id.tag_share, goods);
            shareBtn.setOnClickListener(itemClickListener);
            ll_goodsinfo_darensm.setTag(R.id.tag_goods_info, goods);
            ll_goodsinfo_darensm.setOnClickListener(itemClickListener);
            int yuyue=goods.getIsPreSale();
            // A pre-sale flag of 1 shows the title through Navigator with an icon and hides the
            // divided label and service commission text. Any other value shows the plain title and
            // restores both.
            if(yuyue==1){
            	Navigator.showTextWithIcon(SearchNewActivity.this, goodsName, "" + goods.getTitle(), 0, 2);
            	tv_dividedtv_darensm.setVisibility(View.GONE);
            	tv_service_commission.setVisibility(View.GONE);
            }else{
            	goodsName.setText(goods.getTitle());
            	tv_dividedtv_darensm.setVisibility(View.VISIBLE);
            	tv_service_commission.setVisibility(View.VISIBLE);
            	
            }
            return convertView;
        }

        /**
         * One listener is shared by all rows; it tells the clicked control apart by view id and
         * reads the item from that view's tag.
         */
        View.OnClickListener itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.rl_recommended_darensm:
                        onRecommendClick(v);
                        break;
                    case R.id.rl_share_darensm:
                        GoodsBean shareGoods = (GoodsBean) v.getTag(R.id.tag_share);
                        if (shareGoods != null) {
                            // Sharing stops with a no-network toast before any share content is
                            // built.
                            if (!NetworkUtils.isNetworkAvailable(SearchNewActivity.this)) {
                                ToastUtils.showNoNetwork(SearchNewActivity.this);
                                return;
                            }
                            String imageUrl = shareGoods.getPicUrl();

                            ShareContent shareContent = new ShareContent();
                            shareContent.setTitle(shareGoods.getTitle());
                            // The share text is the guider's nickname, or GuiderNameHelper's name
                            // when the nickname is blank.
                            if (!StringUtils.isBlank(AppSettings.currentGuider.getUserNick())) {
                                shareContent.setText(AppSettings.currentGuider.getUserNick() + "");
                            } else {
                                shareContent.setText(GuiderNameHelper.getGuiderName());
                            }
                            shareContent.setImageUrl(imageUrl);
                            // The target page is built from the default H5 base with the item id,
                            // guider id and microShop=1, then passed through appendCommonParams
                            // with false.
                            String itemUrl = WebUrlHelper.appendCommonParams(AppSettings.getDefaultH5Url()
                                    + "/businessItemDetail?businessItemId=" + shareGoods.getLocalItemId()
                                    + "&guideId=" + AppSettings.currentGuider.getGuiderId() + "&microShop=1", false);
                            shareContent.setTargetUrl(itemUrl);

                            // A multi-image set is attached only when the item has picture URLs;
                            // the array is sized to the list and then filled by toArray.
                            if (!CollectionUtils.isEmpty(shareGoods.getItemPicUrlList())) {
                                ShareImageSet sharedImgs = new ShareImageSet();
                                sharedImgs.imageUrls = new String[shareGoods.getItemPicUrlList().size()];
                                sharedImgs.title = shareGoods.getTitle();
                                shareGoods.getItemPicUrlList().toArray(sharedImgs.imageUrls);
                                shareContent.setImageSet(sharedImgs);
                            }
                            ShareManager.getInstance().share(SearchNewActivity.this, shareContent,
                                    ShareConfig.getDefaultPlatforms(), null, null);
                        }
                        break;
                    case R.id.ll_goodsinfo_darensm:
                        GoodsBean detailGoods = (GoodsBean) v.getTag(R.id.tag_goods_info);
                        if (detailGoods != null) {
                            // Opens the item's H5 detail by its local item id.
                            Navigator.openH5(SearchNewActivity.this, detailGoods.getLocalItemId(), false);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Sends the opposite of the item's current flag: "0" if it is recommended, "1" otherwise. The
     * success handler updates the captured bean in place and redraws the list.
     */
    private void onRecommendClick(View v) {
        // Reads the adapter position stored by getView; it indexes goodsList as it is when
        // clicked.
        final int pos = (int) v.getTag(R.id.tag_recommend);
        final GoodsBean goods = goodsList.get(pos);
        String guiderId = AppSettings.currentGuider.getGuiderId() + "";
        String localItemId = goods.getLocalItemId();
        final String recommendFlag = goods.getIsRecommend() == 1 ? "0" : "1";
        ApiRequest callback = new ApiRequest(this) {
            @Override
            public void onSuccess(JsonResult result) {
                if (recommendFlag == "0") {
                    ToastUtils.show(SearchNewActivity.this.getApplicationContext(),
                            "");
                    goods.setIsRecommend(0);
                } else {
                    ToastUtils.show(SearchNewActivity.this.getApplicationContext(),
                            "");
                    goods.setIsRecommend(1);
                }
                goodsAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFinished(int reqCode) {
                // This override shows a toast.
                ToastUtils.show(SearchNewActivity.this.getApplicationContext(),
                        "");
            }
        };
        GuiderApi.getInstance().updateNewGuiderProductRecomm(guiderId, localItemId, recommendFlag, goods.getItemType() + "",
                callback);
    }

    /**
     * Guarded by footerAdded so repeated end-of-list events do not stack footers; the reference is
     * kept so searchCallback can remove it later.
     */
    private void addFooterNoData() {
        if (!footerAdded) {
            View footer = LayoutInflater.from(this)
                    .inflate(R.layout.list_nodata, null);
            footer.setBackgroundColor(getResources().getColor(R.color.background_color));
            ListView listViewS = listView.getRefreshableView();
            listViewS.addFooterView(footer);
            noDataFooter = footer;
            footerAdded = true;
        }
    }

    /**
     * The empty view and the list are swapped, so exactly one of them is visible.
     */
    private void showEmptyView() {
        noDataView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    private void hideEmptyView() {
        noDataView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Pages are 1-based; every reset load sets this back to 1.
     */
    private int pageIndex = 1;
    /**
     * Each flag records whether its tab is in its positive code state, so the next click on it
     * chooses the negative code; each tab click clears the other flag.
     */
    private boolean hasSalesSort, hasRecommendedSort;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls clearContext on the shared GoodsTagModel instance that the adapter obtained with
        // this activity.
        GoodsTagModel.getInstance(this).clearContext();
    }

}
