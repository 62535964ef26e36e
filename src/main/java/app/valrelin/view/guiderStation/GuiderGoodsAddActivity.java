/*
 * Shows the guider's products in pages with an optional keyword search, and lets the user pick
 * several of them. The picked products are returned under "shoppingdetels" with result code 2.
 * onPreInit seeds selectedProducts from the "selectProducts" extra, clearFirstTimeFlag binds the
 * adapter and starts the first load, and onLoadComplete wires pull-to-refresh, load-more and
 * search. loadProducts records isRefresh and productCallback reads it: on a refresh it first
 * merges the list's check states into selectedProducts and then clears the list. Each new page is
 * appended, and entries whose ids are already selected are marked checked.
 */
package app.valrelin.view.guiderStation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.ProductInfoBean;
import app.valrelin.view.BaseActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功 能: 达人动态添加商品页面
 */
public class GuiderGoodsAddActivity extends BaseActivity {

    /*************************************** 成员变量声明区域 ****************************************/

    private static final String TAG = "DarenDynamicGoodsAddActivity";
    /**
     * Load-more compares pageIndex * PAGE_SIZE with totalCount. With totalCount 45, page 1 gives
     * 20 < 45 and page 2 gives 40 < 45, so both load more. Page 3 gives 60 ≥ 45, so the "no more"
     * footer is added instead.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 1-based page number. It is reset to 1 by every refresh and stepped back in onFinished after
     * a failed load-more.
     */
    private int pageIndex = 1;
    private PullToRefreshListView listView;
    private ProductAdapter adapter;

    /**
     * Written by loadProducts and read by productCallback to decide whether to clear the list and
     * whether to roll back pageIndex.
     */
    private boolean isRefresh;

    // 无数据View
    private View emptyView;

    //数据总数
    public int totalCount = 0;
    /**
     * The same list object is handed to the adapter, so it is cleared and appended in place and
     * then refreshed with notifyDataSetChanged.
     */
    private List<ProductInfoBean> productList = Collections.synchronizedList(new ArrayList<ProductInfoBean>());

    /**
     * Comma-joined ids of the passed-in products. For example, ids 5 and 9 give "5,9".
     */
    private String selectedIds = "";
    /**
     * The working selection. It starts as the passed-in list, keeps products not currently listed,
     * and is what gets returned.
     */
    private List<ProductInfoBean> selectedProducts = new ArrayList<>();


    /** 搜索框 */
    private String keyword = "";
    private EditText searchEdit;
    private ImageButton searchIcon;
    private ImageButton clearButton;

    /*************************************** 成员方法实现区域 ****************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_list, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        // Cleared first so the seed comes only from this intent.
        selectedProducts.clear();
        List<ProductInfoBean> paramSelectList = (List<ProductInfoBean>) getIntent().getSerializableExtra("selectProducts");
        // A null or empty extra leaves the selection empty.
        if(paramSelectList!=null&& paramSelectList.size()>0) {
            selectedProducts.addAll(paramSelectList);
            for (int i = 0; i < paramSelectList.size(); i++) {

                ProductInfoBean productInfoBean = paramSelectList.get(i);
                if (productInfoBean != null) {
                    // The first id is written without a comma, and each later id is prefixed with
                    // one.
                    if (!StringUtils.isEmpty(selectedIds)) {
                        selectedIds += "," + productInfoBean.getLocalItemId();

                    } else {
                        selectedIds = "" + productInfoBean.getLocalItemId();
                    }
                }
            }

        }

        findViewById(R.id.llyt_search).setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.tv_title)).setText("");
        findViewById(R.id.ibt_back).setOnClickListener(clickListener);

        // 右侧按钮
        TextView tv_rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        tv_rightBtn.setText("");
        tv_rightBtn.setVisibility(View.VISIBLE);
        tv_rightBtn.setOnClickListener(clickListener);

        // 空数据界面
        emptyView = findViewById(R.id.data_none_layout);
        TextView textNoneData = (TextView) findViewById(R.id.textNoneData);
        textNoneData.setText("暂无相关商品,先去别的地方逛逛吧~");

        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        searchIcon = (ImageButton) findViewById(R.id.ibtn_search_icon);
        searchEdit = (EditText) findViewById(R.id.edt_search);

        searchEdit.setHint("");
        clearButton = (ImageButton) findViewById(R.id.ibtn_clear);

    }

    @Override
    public void clearFirstTimeFlag() {
        adapter = new ProductAdapter(this, productList, totalCount);
        listView.setAdapter(adapter);
        // Without a network connection the empty view is shown instead of loading. The listeners
        // below are still wired either way.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadProducts(true);
        } else {
            ToastUtils.showNetworkError(this);
            updateEmptyState();
        }

        onLoadComplete();
    }

    public void onLoadComplete() {
        clearButton.setOnClickListener(clickListener);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(GuiderGoodsAddActivity.this,
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                pageIndex = 1;
                loadProducts(true);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // totalCount is 0 until the first response arrives, so scrolling to the end loads
                // nothing before that.
                if (totalCount > 0) {
                    if (pageIndex * PAGE_SIZE < totalCount) {
                        pageIndex++;
                        loadProducts(false);
                    } else {
                        // 数据全部加载完毕时，只添加一次无更多数据的Footer
                        if (!noMoreData) {
                            addNoMoreFooter();
                        }
                    }
                }
            }

        });

          /* 搜索关键字监听 */
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing only toggles the clear and search icons. A search starts only from the
                // keyboard action, but emptying the box reloads the unfiltered list.
                if (searchEdit.getText().toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    searchIcon.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    searchIcon.setVisibility(View.VISIBLE);
                    keyword = "";
                    loadProducts(true);

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // 监听键盘上的发送及回车事件
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Send action or an Enter key runs the search. An empty keyword skips the
                // reload but still hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchEdit.setFocusable(true);
                    searchEdit.requestFocus();

                    keyword = searchEdit.getText().toString().trim();
                    // 检索关键字非空时
                    if (!StringUtils.isEmpty(keyword)) {
                        // 列表刷新初始化&加载最新数据
                        loadProducts(true);
                    }
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 根据关键字加载商品分页数据
     *
     * @param isPullDown 是否清空已有列表后重新加载
     */
    public void loadProducts(boolean isPullDown) {
        // Requires AppSettings.currentGuider to be non-null.
        int guideId = AppSettings.currentGuider.getGuiderId();
        isRefresh = isPullDown;
        if (isPullDown) {
            // A refresh always restarts at page 1 and uses the current keyword.
            pageIndex = 1;
        }
        GuiderApi.getInstance().getNewGuiderProducts("" + guideId, pageIndex, "0", "0", keyword, 0, 0, productCallback);

    }

    public boolean noMoreData = false;

    private void addNoMoreFooter() {
        noMoreData = true;
        View footerView = LayoutInflater.from(this).inflate(R.layout.list_nodata, null);
        listView.getRefreshableView().addFooterView(footerView);

    }

    private ApiRequest productCallback = new ApiRequest(this) {

        @Override
        public void onSuccess(JsonResult result) throws Exception {
            // totalCount is replaced on every response, so a search shrinks it to the filtered
            // count.
            totalCount = result.getTotal();

            if (isRefresh) {
                // Check states from the list being discarded are merged into selectedProducts
                // first, so they survive the clear.
                keepListedSelection();
                productList.clear();
            }

            List<ProductInfoBean> pagingList = new ArrayList<ProductInfoBean>();
            JsonHelper jsonHelper = new JsonHelper();
            pagingList = jsonHelper.fromJsonList(result.getStringData("localItemListModel"), ProductInfoBean.class);
            // An empty page adds nothing. Otherwise each product in the new page whose id is in
            // selectedProducts is marked "1", so earlier picks show as checked.
            if (pagingList.size() != 0) {

                productList.addAll(pagingList);

                for (int i = 0; i < selectedProducts.size(); i++) {
                    ProductInfoBean info = selectedProducts.get(i);
                    for (int j = 0; j < pagingList.size(); j++) {
                        ProductInfoBean itemsBean = pagingList.get(j);
                        if (info.getLocalItemId() == itemsBean.getLocalItemId()) {
                            pagingList.get(j).setIsSelect("1");
                        }

                    }

                }

            }

            // The view updates run after every success, including an empty page, so the empty view
            // reflects the cleared list.
            adapter.notifyDataSetChanged();
            updateEmptyState();
            listView.onRefreshComplete();
        }

        @Override
        public void onFinished(int responseCode) {
            // A failed load-more steps back, so the next one asks for the failed page again.
            if (!isRefresh && pageIndex > 1) pageIndex--;
            listView.onRefreshComplete();

        }
    };


    /**
     * 点击事件监听
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //清除
                case R.id.ibtn_clear:
                    // setText("") fires onTextChanged, which clears keyword before this reload, so
                    // the list reloads unfiltered.
                    searchEdit.setText("");
                    loadProducts(true);
                    break;
                case R.id.ibt_back:
                    // Returns selectedProducts as it stands, without merging the check states of
                    // the current list first.
                    returnSelectedProducts();
                    break;
                case R.id.tv_rightBtn:

                    // Merges current check states, then returns only if at least one product is
                    // selected.
                    keepListedSelection();
                    if (selectedProducts.size() > 0) {
                        returnSelectedProducts();
                    } else
                        ToastUtils.showToast(GuiderGoodsAddActivity.this, "");
                    break;
            }
        }
    };

    /**
     * 列表中的商品按勾选状态记入selectedProducts，不在列表中的已选商品（传入的或搜索前勾选的）保留
     */
    private void keepListedSelection() {
        // Each listed product replaces any selected entries with the same id. The inner loop runs
        // backwards so remove(j) skips nothing, and the product is added back only if it is
        // checked. Example: selected {A, B} with A listed unchecked and C listed checked gives {B,
        // C}. B survives because it is not listed.
        for (int i = 0; i < productList.size(); i++) {
            ProductInfoBean shoppingDetail = productList.get(i);
            for (int j = selectedProducts.size() - 1; j >= 0; j--) {
                if (selectedProducts.get(j).getLocalItemId() == shoppingDetail.getLocalItemId()) {
                    selectedProducts.remove(j);
                }
            }
            if (shoppingDetail.getIsSelect() == 1) {
                selectedProducts.add(shoppingDetail);
            }
        }
    }

    public void returnSelectedProducts() {
        Intent mIntent = new Intent();
        mIntent.putExtra("shoppingdetels", (Serializable) selectedProducts);
        // Result code 2 carries the selection under "shoppingdetels".
        setResult(2, mIntent);
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

    }

    private void updateEmptyState() {
        // The empty view and the list are shown alternately, depending on whether productList has
        // any entries.
        if (productList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }


    /*************************************** Override方法区域 ****************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // The hardware back key finishes without calling setResult, unlike the title bar's
            // back button, which returns the selection.
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

        }
        return false;
    }

}
