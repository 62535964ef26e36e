/*
 * Shows a paged, two-column grid of goods for one coupon, with a keyword search, a price sort
 * toggle and a classification dropdown. Pull-to-refresh and load-more call onRefresh and
 * onLoadMore, which build a GoodsSearchModule from the shared state (pageIndex, searchKeyword,
 * classificationCode, sortOrder) and hand it to GoodsPresenter. The presenter answers through
 * showGoods or onLoadError, and fills the dropdown tree through showClassifications. Search, sort
 * and classification changes each update that shared state first and then start a page-1 load, so
 * state must be set before the reload. The popup reports picks through onClassificationSelected
 * and its closing through onDismiss.
 */
package app.valrelin.new_view.send_coupons.designated_goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationAnimHeader;
import app.valrelin.center.Navigator;
import app.valrelin.center.RefreshHelper;
import app.valrelin.listener.GoodsSelectionListener;
import app.valrelin.entity.GoodsSearchModule;
import app.valrelin.entity.NewStoreClassificationEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.user.UserSession;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.new_view.send_coupons.designated_goods.DesignatedGoodsContract.GoodsView;
import app.valrelin.view.DecorationFooter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseModuleActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DesignatedGoodsActivity extends BaseModuleActivity implements PopupWindow.OnDismissListener, GoodsSelectionListener, GoodsView, com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {

    /**
     * These are the Intent extra keys that start writes and initView reads back.
     */
    private static final String EXTRA_COUPON_NO = "couponNo";
    private static final String EXTRA_COUPON_NUM = "couponNum";

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_clear_txt)
    ImageView ivClearTxt;

    @Bind(R.id.ll_condition)
    LinearLayout llCondition;
    @Bind(R.id.price)
    TextView tvPrice;
    @Bind(R.id.priceLine)
    View viewPriceLine;
    @Bind(R.id.allClassification)
    TextView tvAllClassification;
    @Bind(R.id.iv_expend)
    ImageView ivExpend;
    @Bind(R.id.allClassificationLine)
    View allClassificationLine;
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.rv_goodsList)
    RecyclerView rvGoodsList;
    @Bind(R.id.middleLine)
    View middleLine;

    private GoodsAdapter goodsAdapter;
    private DesignatedGoodsPopup popup;
    private GoodsPresenter goodsPresenter;

    /**
     * This is the 1-based page of the current query: onRefresh resets it to 1, onLoadMore advances
     * it and onLoadError steps it back.
     */
    private int pageIndex = 1;
    private String couponNo;
    /**
     * sortType and sortOrder always change together: 0 goes with "no", 1 with "price_up" and 2
     * with "price_down". applySort reads only sortOrder.
     */
    private int sortType = 0;
    private String sortOrder = "no";
    private GoodsSearchModule searchModule;
    /**
     * This holds the last keyword submitted with the IME search action, not the live text of
     * etSearch.
     */
    private String searchKeyword = "";
    private String classificationCode = "";//全部分类
    private View emptyView;
    private TextView emptyText;
    private boolean flag = false;
    private UserEntity user;
    /**
     * Each timer is created on first use and restarted by later calls.
     */
    private CountDownTimer dismissTimer;
    private CountDownTimer expandTimer;
    /**
     * Holds the tree built by showClassifications; resetFilters hands it to the rebuilt popup.
     */
    private List<NewStoreClassificationEntity> classifications = new ArrayList<>();
    @Bind(R.id.tv_sendCoupons)
    TextView tvSendCoupons;
    private int couponNum = 0;
    /**
     * initView reads couponNum back with -1 as the default, so an Intent built without this extra
     * yields -1 rather than the field's 0.
     */
    public static void start(Context context, String couponNo, int couponNum) {
        Intent intent = new Intent(context, DesignatedGoodsActivity.class);
        intent.putExtra(EXTRA_COUPON_NO, couponNo);
        intent.putExtra(EXTRA_COUPON_NUM, couponNum);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_coupon_package_commodity, 0);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        // Binding has to come first because every later line of initView uses the bound views.
        ButterKnife.bind(this);
        couponNo = getIntent().getStringExtra(EXTRA_COUPON_NO);
        couponNum=getIntent().getIntExtra(EXTRA_COUPON_NUM,-1);
        user = UserSession.getInstance().getUser();
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(true);
        // The empty view is inflated with no parent. showGoods gives it to the adapter when page 1
        // comes back empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_recycler, null, false);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);
        // The popup must exist before showClassifications runs, because that callback writes to
        // popup without a null check.
        ensurePopup();
        smartRefreshLayout.setRefreshHeader((RefreshHeader) new DecorationAnimHeader(this));
        smartRefreshLayout.setRefreshFooter((com.scwang.smartrefresh.layout.api.RefreshFooter) new DecorationFooter(this));
        goodsAdapter = new GoodsAdapter(null);
        // Two columns, with 1 as StaggeredGridLayoutManager's vertical orientation.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, 1);
        rvGoodsList.setLayoutManager(manager);
        rvGoodsList.setAdapter(goodsAdapter);
        goodsPresenter = new GoodsPresenter(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the search action sets searchKeyword, so typing in the box or clearing
                    // it does not change the query by itself. Other actions return false and are
                    // left to default handling.
                    searchKeyword = etSearch.getText().toString().trim();
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // A submitted search drops the price sort and the classification. autoRefresh
                    // then runs onRefresh, which loads page 1 with the new keyword.
                    resetFilters();
                    smartRefreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon becomes INVISIBLE rather than GONE, so it keeps its space in the
                // search row while the box is empty.
                ivClearTxt.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Classifications and the first goods page are requested together; autoRefresh leads to
        // onRefresh, which loads page 1.
        goodsPresenter.loadClassifications(couponNo);
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Builds the popup only when none exists and registers this activity as its dismiss listener,
     * so onDismiss runs when it closes.
     */
    private void ensurePopup() {
        if (popup == null) {
            popup = new DesignatedGoodsPopup(this, this);
            popup.setOnDismissListener(this);
        }
    }

    /**
     * Restores the initial sort and classification values and their look in the condition bar. It
     * discards the current popup object and builds a new one, which gets the cached
     * classifications when there are any.
     */
    private void resetFilters() {
        sortOrder = "no";
        sortType = 0;
        classificationCode = "";
        tvPrice.setTextColor(getResources().getColor(R.color.tv_color_999));
        Drawable drawable = getResources().getDrawable(R.drawable.iv_screening_check_no);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvPrice.setCompoundDrawables(null, null, drawable, null);
        viewPriceLine.setVisibility(View.GONE);
        tvAllClassification.setText("全部分类");
        tvAllClassification.setTextColor(getResources().getColor(R.color.tv_color_999));
        allClassificationLine.setVisibility(View.GONE);
        ivExpend.setImageResource(R.drawable.icon_arrow_expand);
        popup = null;
        ensurePopup();
        if (null != classifications && classifications.size() > 0) {
            popup.setClassifications(classifications);
        }
    }

    @Override
    public void showClassifications(List<NewStoreClassificationEntity> entityList) {
        List<NewStoreClassificationEntity> temp = new ArrayList<>();
        if (null != entityList && entityList.size() > 0) {
            llCondition.setVisibility(View.VISIBLE);
            for (NewStoreClassificationEntity entity : entityList) {
                if (null != entity.getChildCategory() && entity.getChildCategory().size() > 0) {
                    // A single child with the parent's name is skipped: its children are shown under the parent directly
                    if (entity.getChildCategory().size() == 1 && entity.getName().equals(entity.getChildCategory().get(0).getName())) {
                        // Example: a parent "Drinks" whose one child "Drinks" has children Tea and
                        // Juice ends up with nextCategory [全部Drinks分类, Tea, Juice] carrying the
                        // parent's code, and an empty child list.
                        entity.setNextCategory(entity.getChildCategory().get(0).getChildCategory());
                        if (null != entity.getNextCategory() && entity.getNextCategory().size() > 0) {
                            NewStoreClassificationEntity all_entity = new NewStoreClassificationEntity();
                            all_entity.setName("全部" + entity.getName() + "分类");
                            all_entity.setCategoryCode(entity.getCategoryCode());
                            List<NewStoreClassificationEntity> nextCategory = entity.getNextCategory();
                            nextCategory.add(0, all_entity);
                            entity.setNextCategory(nextCategory);
                        }
                        entity.setChildCategory(new ArrayList<>());
                    } else {
                        // Each child's own list of children gets an "all" entry at index 0 with
                        // that child's code, so picking it filters by the whole child category.
                        for (NewStoreClassificationEntity child : entity.getChildCategory()) {
                            NewStoreClassificationEntity all_entity = new NewStoreClassificationEntity();
                            all_entity.setName("全部" + child.getName() + "分类");
                            all_entity.setCategoryCode(child.getCategoryCode());
                            List<NewStoreClassificationEntity> nextCategory = child.getChildCategory();
                            nextCategory.add(0, all_entity);
                            child.setNextCategory(nextCategory);
                        }
                    }
                }
            }
            NewStoreClassificationEntity newClassificationEntity = new NewStoreClassificationEntity();
            newClassificationEntity.setName("全部分类");
            // The leading root entry has an empty child list and no category code set.
            newClassificationEntity.setChildCategory(new ArrayList<>());
            temp.add(newClassificationEntity);
            temp.addAll(entityList);
            // classifications is replaced only on a non-empty response, so an empty or null one
            // hides the bar and keeps the earlier cache.
            classifications = temp;
            popup.setClassifications(temp);
        } else
            llCondition.setVisibility(View.GONE);
    }

    @Override
    public void showGoods(CategoryCommoditiesResult categoryCommoditiesResult) {
        // These calls come before the null check, so they also run for a null result.
        RefreshHelper.finishRefreshAndLoad(smartRefreshLayout);
        hideLoading();
        if (null != categoryCommoditiesResult) {
            // On an empty first page the list is cleared, the empty view is shown and load-more is
            // closed. An empty later page matches neither branch and leaves the list unchanged.
            if (pageIndex == 1 && (null == categoryCommoditiesResult.getList() || categoryCommoditiesResult.getList().size() == 0)) {
                emptyText.setText("暂无该分类数据");
                goodsAdapter.setNewData((List) null);
                goodsAdapter.setEmptyView(emptyView);
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else if (null != categoryCommoditiesResult.getList() && categoryCommoditiesResult.getList().size() > 0) {
                // 20 goods per page
                int total = categoryCommoditiesResult.getTotal();
                // This is ceiling division of total by the page size of 20 set in loadGoods.
                // Example: total 45 gives 45 % 20 = 5, so 2 + 1 = 3 pages. Page 3 then turns
                // load-more off, while pages 1 and 2 reset it.
                int totalPage = total % 20 == 0 ? total / 20 : total / 20 + 1;
                if (totalPage <= pageIndex) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.resetNoMoreData();
                }
                // Page 1 replaces the list so a new query never mixes with old results; later
                // pages are appended.
                if (pageIndex == 1) {
                    goodsAdapter.setNewData((List) categoryCommoditiesResult.getList());
                } else {
                    goodsAdapter.addData((Collection) categoryCommoditiesResult.getList());
                }
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.priceLayout, R.id.iv_clear_txt, R.id.allClassificationLayout,R.id.tv_sendCoupons})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                exitActivity();
                break;
            case R.id.iv_clear_txt:
                etSearch.setText("");
                break;
            case R.id.priceLayout:
                // The click is ignored when helper is null or its isFastClick returns true.
                if (helper == null || helper.isFastClick()) {
                    return;
                }
                // Clearing the box leaves searchKeyword and classificationCode as they are, so the
                // sorted reload keeps the last keyword and the chosen classification.
                etSearch.setText("");
                tvPrice.setTextColor(getResources().getColor(R.color.tv_color_222));
                viewPriceLine.setVisibility(View.VISIBLE);
                allClassificationLine.setVisibility(View.GONE);
                tvAllClassification.setTextColor(getResources().getColor(R.color.tv_color_999));
                rotateExpandIcon(false);
                // No sort or descending becomes ascending, and ascending becomes descending, so
                // repeated taps go up, down, up.
                if (sortType == 0 || sortType == 2) {
                    Drawable drawable = getResources().getDrawable(R.drawable.iv_screening_check_top);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvPrice.setCompoundDrawables(null, null, drawable, null);
                    sortType = 1;
                    sortOrder = "price_up";
                } else if (sortType == 1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.iv_screening_check_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvPrice.setCompoundDrawables(null, null, drawable, null);
                    sortType = 2;
                    sortOrder = "price_down";
                }
                reloadGoods();
                break;
            case R.id.allClassificationLayout:
                etSearch.setText("");
                // When the popup is open, a tap only dismisses it. onDismiss then starts the
                // dismiss timer and turns the arrow back.
                if (null != popup) {
                    if (popup.isShowing()) {
                        popup.dismiss();
                    } else {
                        allClassificationLine.setVisibility(View.VISIBLE);
                        tvAllClassification.setTextColor(getResources().getColor(R.color.tv_color_222));
                        tvPrice.setTextColor(getResources().getColor(R.color.tv_color_999));
                        viewPriceLine.setVisibility(View.GONE);
                        Drawable drawable = getResources().getDrawable(R.drawable.iv_screening_check_no);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvPrice.setCompoundDrawables(null, null, drawable, null);
                        ivExpend.setImageResource(R.drawable.icon_arrow_expand);
                        // Opening the dropdown resets the price sort state without reloading, so
                        // the reset order applies from the next load, such as the one
                        // onClassificationSelected starts.
                        sortOrder = "no";
                        sortType = 0;
                        // The popup is anchored below middleLine. The expand timer keeps
                        // llCondition disabled for 200 ms while the arrow turns to -180 degrees.
                        popup.showAsDropDown(middleLine);
                        startExpandTimer();
                        rotateExpandIcon(true);
                    }
                }
                break;
            case R.id.tv_sendCoupons:
                Navigator.openGiveCoupon(this, couponNo, couponNum);
                break;
            default:
                break;
        }
    }

    /**
     * CountDownTimer(200, 6) ticks about every 6 ms for 200 ms. Each tick sets llCondition
     * disabled and onFinish enables it again. The timer is built once, and start restarts the same
     * countdown.
     */
    private void startDismissTimer() {
        if (null == dismissTimer) {
            dismissTimer = new CountDownTimer(200, 6) {
                @Override
                public void onTick(long l) {
                    llCondition.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    llCondition.setEnabled(true);
                }
            };
        }
        dismissTimer.start();
    }
    /**
     * This is the same 200 ms lock as startDismissTimer, kept as a separate instance that runs
     * when the popup opens.
     */
    private void startExpandTimer() {
        if (null == expandTimer) {
            expandTimer = new CountDownTimer(200, 6) {
                @Override
                public void onTick(long l) {
                    llCondition.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    llCondition.setEnabled(true);
                }
            };
        }
        expandTimer.start();
    }

    /**
     * true turns the arrow from 0 to -180 degrees and false turns it from -180 back to 0, around
     * its centre over 200 ms. fillAfter keeps the end angle. The current angle is never read, so
     * false still plays the -180 to 0 turn when the arrow is already at 0.
     */
    private void rotateExpandIcon(boolean flag) {
        RotateAnimation animation = new RotateAnimation(flag ? 0 : -180, flag ? -180 : 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        ivExpend.startAnimation(animation);
    }

    /**
     * Builds a fresh GoodsSearchModule for each request from the arguments plus the current sort;
     * searchModule keeps only the latest one.
     */
    private void loadGoods(String commodityName, String categoryCode, String couponNo, int pageIndex) {
        searchModule = new GoodsSearchModule();
        searchModule.setCommodityName(StringUtils.format(commodityName));
        // Without a logged-in user, no store id is set on the request.
        if (null != user) {
            searchModule.setStoreId(user.getStoreId() + "");
        }
        searchModule.setPageIndex(pageIndex);
        // The page size of 20 must match the divisor in showGoods, or the last-page check there is
        // off.
        searchModule.setPageSize(20);
        searchModule.setAssociateCategoryCode(categoryCode);
        searchModule.setCouponNo(couponNo);
        applySort(searchModule);
        // Only first pages show the loading bar.
        if (pageIndex == 1) {
            showLoadingBar();
        }
        goodsPresenter.loadGoods(searchModule);
    }

    /**
     * Maps sortOrder to the request: "no" sends descs ["no"], "price_up" sends ascs
     * ["commodityPrice"], and any other value sends descs ["commodityPrice"]. Only one of ascs or
     * descs is set per call.
     */
    private void applySort(GoodsSearchModule searchModule) {
        List<String> sortTypeList = new ArrayList<>();
        if (this.sortOrder.equals("no")) {
            sortTypeList.add("no");
            searchModule.setDescs(sortTypeList);
        } else if (sortOrder.equals("price_up")) {
            sortTypeList.add("commodityPrice");
            searchModule.setAscs(sortTypeList);
        } else {
            sortTypeList.add("commodityPrice");
            searchModule.setDescs(sortTypeList);
        }
    }

    @Override
    public void onLoadError() {
        RefreshHelper.finishRefreshAndLoad(smartRefreshLayout);
        // Steps back the page that onLoadMore advanced, so the next load-more asks for the same
        // page again. Example: page 3 fails, pageIndex returns to 2 and the retry requests 3. Page
        // 1 is never lowered.
        if (pageIndex > 1) {
            pageIndex--;
        }
        hideLoading();
        ToastUtils.showError(this);
    }

    @Override
    public void onLoadComplete() {
        hideLoading();
    }

    @Override
    public void showMessage(String tip, String info) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The page is advanced before loading, and onLoadError undoes this if the load fails.
        pageIndex++;
        loadGoods(searchKeyword, classificationCode, couponNo, pageIndex);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        pageIndex = 1;
        loadGoods(searchKeyword, classificationCode, couponNo, pageIndex);
    }

    /**
     * Sort and classification changes call this. It calls dispose on the presenter before the new
     * page-1 request, and scrolls to the top so the replaced list starts at its first item.
     */
    private void reloadGoods() {
        pageIndex = 1;
        if (null != goodsPresenter) {
            goodsPresenter.dispose();
        }
        if (null != rvGoodsList) {
            rvGoodsList.scrollToPosition(0);
        }

        loadGoods(searchKeyword, classificationCode, couponNo, pageIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != goodsPresenter) {
            goodsPresenter.detach();
        }
        // Only a popup that is showing is dismissed and released.
        if (null != popup && popup.isShowing()) {
            popup.dismiss();
            popup = null;
        }
    }

    @Override
    public void onClassificationSelected(String classificationName, String classificationCode) {
        tvAllClassification.setText(classificationName);
        this.classificationCode = classificationCode;
        popup.dismiss();
        reloadGoods();
    }

    @Override
    public void onDismiss() {
        startDismissTimer();
        rotateExpandIcon(false);
    }
}
