/*
 * Shows the current guider's products in a paged pull-to-refresh list with a name search, and
 * returns the tapped product to the caller. loadProducts does all fetching. A refresh goes back to
 * page one and replaces the list, while reaching the last row loads the next page and appends it.
 * Search, pull-down and first display each start a refresh. Tapping a row puts that
 * ProductInfoBean under "modelChoose", sets result code 3 and closes the page.
 */
package app.valrelin.view.send;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.ProductInfoBean;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.guiderStation.ProductAdapter;

import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择一个自己的商品发送给顾客：以结果码3返回"modelChoose"（ProductInfoBean）
 */
public class ChooseProductActivity extends BaseActivity {

    /** 聊天页按结果码3取商品 */
    public static final int RESULT_PRODUCT = 3;
    /**
     * Used only to decide whether more pages exist. It is not sent with the request, so it has to
     * match the page size the server returns.
     */
    private static final int PAGE_SIZE = 20;

    private PullToRefreshListView listView;
    private EditText searchEdit;
    private View emptyView;
    private ProductAdapter adapter;
    private List<ProductInfoBean> productList = new ArrayList<>();
    /**
     * Kept between loads, so paging and pull-down refresh keep using the last searched text until
     * a new search replaces it.
     */
    private String keyword = "";
    private int pageIndex = 1;
    /**
     * Total count from the last reply; paging stops once pageIndex * PAGE_SIZE reaches it.
     */
    private int totalCount;
    /**
     * Tells the pending reply whether to clear the list first; each new loadProducts call
     * overwrites it.
     */
    private boolean isRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_list, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ((TextView) findViewById(R.id.tv_title)).setText("选择商品");
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        findViewById(R.id.llyt_search).setVisibility(View.VISIBLE);
        searchEdit = (EditText) findViewById(R.id.edt_search);
        searchEdit.setHint("搜索商品名称");
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search or send action, or a hardware Enter key; returning
                // true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    keyword = searchEdit.getText().toString().trim();
                    loadProducts(true);
                    return true;
                }
                return false;
            }
        });
        emptyView = findViewById(R.id.data_none_layout);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无相关商品");
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        adapter = new ProductAdapter(this, productList, totalCount);
        adapter.setSelectable(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 下拉刷新的头部占一个位置
                int index = position - listView.getRefreshableView().getHeaderViewsCount();
                // The bounds check ignores taps on the header or on any position outside the
                // loaded items.
                if (index >= 0 && index < productList.size()) {
                    Intent data = new Intent();
                    data.putExtra("modelChoose", productList.get(index));
                    setResult(RESULT_PRODUCT, data);
                    exitActivity();
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadProducts(true);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // With totalCount 45: after page 1, 20 < 45 so page 2 loads; after page 2, 40 < 45
                // so page 3 loads; after page 3, 60 stops further loads.
                if (pageIndex * PAGE_SIZE < totalCount) {
                    pageIndex++;
                    loadProducts(false);
                }
            }
        });
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        loadProducts(true);
    }

    private void loadProducts(boolean refresh) {
        isRefresh = refresh;
        if (refresh) {
            pageIndex = 1;
        }
        // Only pageIndex and keyword change between calls; the other arguments are fixed.
        GuiderApi.getInstance().getNewGuiderProducts("" + AppSettings.currentGuider.getGuiderId(), pageIndex, "0", "0", keyword, 0, 0,
                new ApiRequest(this) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        totalCount = result.getTotal();
                        // The list is cleared here rather than when the refresh starts, so the old
                        // rows stay visible until the new page arrives.
                        if (isRefresh) {
                            productList.clear();
                        }
                        List<ProductInfoBean> page = new JsonHelper<ProductInfoBean>().fromJsonList(result.getStringData("localItemListModel"), ProductInfoBean.class);
                        // When parsing yields null, nothing is added, but totalCount and the empty
                        // view are still updated.
                        if (page != null) {
                            productList.addAll(page);
                        }
                        adapter.notifyDataSetChanged();
                        // The empty view follows the whole list, not the last page, so an empty
                        // later page leaves it hidden.
                        emptyView.setVisibility(productList.isEmpty() ? View.VISIBLE : View.GONE);
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onFinished(int state) {
                        // Stops the refresh spinner on failure as well; onSuccess also stops it.
                        listView.onRefreshComplete();
                    }
                });
    }
}
