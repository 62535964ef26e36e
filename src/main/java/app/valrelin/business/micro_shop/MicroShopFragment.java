/*
 * Shows a single-page list of store commodities with pull-to-refresh, a keyword search and sort
 * controls. onViewCreated reads the channel and store ids from the user session, wires the refresh
 * layout, list adapter and search editor, then calls autoRefresh. That call reaches onRefresh and
 * reloadList, which asks the presenter for a page using the current sortType and keyword. The
 * presenter answers through showCommodities, showMicroShop or onRequestFailed, which set the list
 * and empty view and end the refresh animation. onClick and the search action change the shared
 * fields sortType, keyword and searchMode before each reload.
 */
package app.valrelin.business.micro_shop;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationAnimHeader;
import app.valrelin.business.productdetail.ProductDetailActivity;
import app.valrelin.center.ShareHelper;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.user.UserSession;
import app.valrelin.util.ZhugeTracker;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.new_view.material.MaterialActivity;
import app.valrelin.view.NormalClassifyFooter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseFragment;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.math.BigDecimal;

public class MicroShopFragment extends BaseFragment implements MicroShopContract.MicroShopView, OnRefreshLoadMoreListener {

    /**
     * Sort codes are passed unchanged to the presenter as its sortType argument. Commission, sales
     * and price each have a descending and an ascending code, and onClick alternates within each
     * pair.
     */
    private static final int SORT_SYNTHESIZE = 0;  // 综合排序
    private static final int SORT_COMMISSION_UP = 1;  // 佣金升序
    private static final int SORT_COMMISSION_DOWN = 2;  // 佣金降序
    private static final int SORT_SALES_UP = 3;  // 销量升序
    private static final int SORT_SALES_DOWN = 4;  // 销量降序
    private static final int SORT_PRICE_UP = 5;  // 价格升序
    private static final int SORT_PRICE_DOWN = 6;  // 价格降序
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.title)
    ConstraintLayout title;
    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.ibtn_search)
    ImageButton ibtnSearch;
    @Bind(R.id.rl_input)
    RelativeLayout rlInput;
    @Bind(R.id.tv_synthesize)
    TextView tvSynthesize;
    @Bind(R.id.tv_commission)
    TextView tvCommission;
    @Bind(R.id.iv_commission)
    ImageView ivCommission;
    @Bind(R.id.ll_commission)
    LinearLayout llCommission;
    @Bind(R.id.tv_salesvolume)
    TextView tvSalesvolume;
    @Bind(R.id.iv_salesvolume)
    ImageView ivSalesvolume;
    @Bind(R.id.ll_salesvolume)
    LinearLayout llSalesvolume;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.iv_price)
    ImageView ivPrice;
    @Bind(R.id.ll_price)
    LinearLayout llPrice;
    @Bind(R.id.ll_filtrate)
    LinearLayout llFiltrate;
    @Bind(R.id.cl_parent)
    ConstraintLayout clParent;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.view_empty)
    LinearLayout llEmpty;
    /**
     * The presenter is created in onViewCreated only when this field is null, so one instance is
     * kept across view recreation.
     */
    private MicroShopPresenterImpl presenter;
    private MicroShopAdapter adapter;
    /**
     * Read from the signed-in user in onViewCreated and sent with every list request.
     */
    private String channelId;
    private String storeId;
    /**
     * onClick and the search editor action set these before calling reloadList, which sends both
     * with the request.
     */
    private int sortType = SORT_SYNTHESIZE;
    private String keyword = "";
    /**
     * Besides choosing the icon, the mode decides what the search button does next: in mode 1 a
     * tap clears the text and reloads the unfiltered list.
     */
    private int searchMode = 0;  // 0: 显示搜索图标，1: 显示清除图标

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, R.layout.fragment_micro_shop, false,true);
        // Binding here, before onViewCreated, is what makes the view fields non-null when
        // onViewCreated uses them.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View contextView, Bundle savedInstanceState) {
        super.onViewCreated(contextView, savedInstanceState);

        tvTitle.setText("");
        ivEmpty.setImageDrawable(getResources().getDrawable(R.drawable.img_default_no_data));
        //渠道ID
        channelId = String.valueOf(UserSession.getInstance().getUser().getChannelId());
        //门店ID
        storeId = String.valueOf(UserSession.getInstance().getUser().getStoreId());

        ZhugeSDK.getInstance().track(getContext(), "");

        // The fragment is its own refresh listener, so both a pull gesture and the autoRefresh
        // call at the end of this method arrive at onRefresh and from there at reloadList.
        smartRefresh.setOnRefreshLoadMoreListener(this);
        smartRefresh.setRefreshHeader(new DecorationAnimHeader(getContext()));
        smartRefresh.setRefreshFooter(new NormalClassifyFooter(getContext()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; showCommodities fills it through setNewData.
        adapter = new MicroShopAdapter(getContext(), null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 查看商品详情
                CategoryCommoditiesResult.ListBean bean = MicroShopFragment.this.adapter.getData().get(position);
                // The position indexes the data of the adapter field, the same list that
                // showCommodities set. The detail screen receives only the storeCommodityId extra.
                Intent intent = new Intent();
                intent.setClass(getActivity(), ProductDetailActivity.class);
                intent.putExtra("storeCommodityId", bean.getStoreCommodityId());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 素材和分享点击事件
                CategoryCommoditiesResult.ListBean bean = MicroShopFragment.this.adapter.getData().get(position);
                // ib_material and ib_share are child views inside each item; any other child id
                // falls through without action.
                switch (view.getId()) {
                    case R.id.ib_material:
                        // 不展示素材时复制素材文字，否则进入素材页
                        if (!bean.isShowmaterial()) {
                            copyMaterialToClipboard(bean);
                            break;
                        }
                        // Reached only when isShowmaterial is true, because the other branch
                        // breaks right after copying.
                        MaterialActivity.startWithEntity(getActivity(), bean.getCommodityId(), 1, bean);
                        break;
                    case R.id.ib_share:
                        ShareHelper.getInstance().share(getActivity(), clParent, bean);
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        if (presenter == null) {
            presenter = new MicroShopPresenterImpl(this);
        }
        // Load-more is turned off, so onLoadMore is not triggered and each request replaces the
        // whole list.
        smartRefresh.setEnableLoadMore(false);

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the keyboard's search action is handled. Other actions return false, so the
                // editor keeps its default behaviour for them.
                if(i== EditorInfo.IME_ACTION_SEARCH) {
                    // keyword is stored before the empty check, so an empty submit still leaves
                    // keyword empty for the next refresh, even though no request is made now.
                    keyword = etInput.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        // Returning true consumes the action, so an empty search neither reloads
                        // nor hides the keyboard.
                        return true;
                    }
                    InputMethodManager imm =(InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                    reloadList();
                    // After a search the button switches to its clear icon, so its next tap clears
                    // the text.
                    searchMode = 1;
                    updateSearchIcon();
                    return true;
                }
                return handled;
            }
        });

        // Runs last so that the presenter and adapter already exist by the time onRefresh fires.
        smartRefresh.autoRefresh();
    }

    /**
     * 复制素材到系统剪切板
     */
    private void copyMaterialToClipboard(CategoryCommoditiesResult.ListBean bean) {
        // The text is a blank line, the commodity name and another blank line. Next comes the raw
        // source price on its own line, but only when both prices are set and differ. Last comes
        // the formatted final price, or the formatted source price when the final price is empty.
        // Example: source "99" and final "79" give the name, then 99, then 79 as formatted by
        // StringUtils.formatPrice. If both prices are 79, only the formatted price line appears.
        StringBuilder tmpSB = new StringBuilder("");
        tmpSB.append("\r\n").append(bean.getCommodityName()).append("\r\n").append("\r\n");
        if (!TextUtils.isEmpty(bean.getSourcePrice()) && !TextUtils.isEmpty(bean.getFinalPrice()) && !bean.getFinalPrice().equals(bean.getSourcePrice())) {
            tmpSB.append("").append(bean.getSourcePrice()).append("\r\n");
        }
        tmpSB.append("").append(StringUtils.isEmpty(bean.getFinalPrice()) ? StringUtils.formatPrice(bean.getSourcePrice()) : StringUtils.formatPrice(bean.getFinalPrice()));
        String materialStr = tmpSB.toString();

        Log.e("MicroShopFragment", "materialStr:" + materialStr);

        // ClipboardManager.setText replaces whatever the clipboard held with this plain text.
        ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(materialStr);
        ToastUtils.show(getContext(), "");
    }

    /**
     * 计算折扣值
     */
    private String calcRatio(String sourcePrice, String finalPrice) {
        // discount = finalPrice * 10 / sourcePrice
        Float fSourcePrice = Float.valueOf(sourcePrice);
        Float fFinalPrice = Float.valueOf(finalPrice);
        return String.valueOf(new BigDecimal(fFinalPrice * 10f / fSourcePrice).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    @Override
    public void onDestroyView() {
        // ButterKnife.unbind runs last, after the tracking call and presenter.execute, and nulls
        // every view field. Later code that touches views, such as reloadList and finishRefresh,
        // checks for null first.
        super.onDestroyView();
        ZhugeTracker.getInstance().trackEvent("");

        if (presenter != null) {
            presenter.execute();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadList();
    }

    @Override
    public void onRefresh() {

    }

    private void reloadList() {
        // Scrolls to the top first so the replaced list is shown from its first item. The guard
        // covers calls after unbind.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (presenter != null) {
            // dispose is called on the presenter before every load. Each call here then issues a
            // request built from the current channelId, storeId, sortType and keyword.
            presenter.dispose();
            presenter.loadPageByType(channelId, "17", storeId, sortType, keyword);
        }
    }

    @OnClick({R.id.back, R.id.ibtn_search, R.id.ll_commission, R.id.tv_synthesize, R.id.ll_salesvolume, R.id.ll_price})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.ibtn_search:
                // From mode 0 the current text is kept and searched. From mode 1 the text is
                // cleared first, so keyword becomes empty and the reload returns the unfiltered
                // list. Unlike the editor action, this path reloads even when the text is empty.
                if (searchMode == 0) {
                    searchMode = 1;
                    updateSearchIcon();
                }
                else {
                    searchMode = 0;
                    updateSearchIcon();
                    etInput.setText("");
                }
                keyword = etInput.getText().toString().trim();
                reloadList();
                InputMethodManager imm =(InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                break;
            case R.id.tv_synthesize:
                // Combined sort has no direction, so repeat taps keep code 0 and only reload.
                sortType = SORT_SYNTHESIZE;
                updateSortIndicator();
                reloadList();
                break;
            case R.id.ll_commission:
                // The first tap on a column selects its descending code, and each further tap on
                // the same column alternates. Example: from SORT_PRICE_DOWN (6), tapping
                // commission gives SORT_COMMISSION_DOWN (2), a second tap gives SORT_COMMISSION_UP
                // (1), and a third gives 2 again.
                sortType = sortType == SORT_COMMISSION_DOWN ? SORT_COMMISSION_UP : SORT_COMMISSION_DOWN;
                updateSortIndicator();
                reloadList();
                break;
            case R.id.ll_salesvolume:
                sortType = sortType == SORT_SALES_DOWN ? SORT_SALES_UP : SORT_SALES_DOWN;
                updateSortIndicator();
                reloadList();
                break;
            case R.id.ll_price:
                sortType = sortType == SORT_PRICE_DOWN ? SORT_PRICE_UP : SORT_PRICE_DOWN;
                updateSortIndicator();
                reloadList();
                break;
        }
    }

    public void updateSearchIcon() {
        // Shows the search icon for mode 0 and the clear icon for any other value.
        if (searchMode == 0) {
            ibtnSearch.setImageResource(R.drawable.ic_search);
        }
        else {
            ibtnSearch.setImageResource(R.drawable.ic_clean);
        }
    }

    /**
     * 更新排序UI
     */
    private void updateSortIndicator() {
        // Every case sets all four label colours and all three arrow icons, so the previous
        // selection never lingers. The active column gets its up or down arrow and the other two
        // get the neutral icon. Combined sort resets all three arrows to neutral.
        switch (sortType) {
            case SORT_SYNTHESIZE:
                tvSynthesize.setTextColor(Color.parseColor(""));
                tvCommission.setTextColor(Color.parseColor(""));
                tvSalesvolume.setTextColor(Color.parseColor(""));
                tvPrice.setTextColor(Color.parseColor(""));
                ivCommission.setImageResource(R.drawable.ic_filtrate);
                ivSalesvolume.setImageResource(R.drawable.ic_filtrate);
                ivPrice.setImageResource(R.drawable.ic_filtrate);
                break;
            case SORT_COMMISSION_UP:
                tvCommission.setTextColor(Color.parseColor(""));
                tvSynthesize.setTextColor(Color.parseColor(""));
                tvSalesvolume.setTextColor(Color.parseColor(""));
                tvPrice.setTextColor(Color.parseColor(""));
                ivCommission.setImageResource(R.drawable.ic_filtrate_up);
                ivSalesvolume.setImageResource(R.drawable.ic_filtrate);
                ivPrice.setImageResource(R.drawable.ic_filtrate);
                break;
            case SORT_COMMISSION_DOWN:
                tvCommission.setTextColor(Color.parseColor(""));
                tvSynthesize.setTextColor(Color.parseColor(""));
                tvSalesvolume.setTextColor(Color.parseColor(""));
                tvPrice.setTextColor(Color.parseColor(""));
                ivCommission.setImageResource(R.drawable.ic_filtrate_down);
                ivSalesvolume.setImageResource(R.drawable.ic_filtrate);
                ivPrice.setImageResource(R.drawable.ic_filtrate);
                break;
            case SORT_SALES_UP:
                tvSalesvolume.setTextColor(Color.parseColor(""));
                tvCommission.setTextColor(Color.parseColor(""));
                tvSynthesize.setTextColor(Color.parseColor(""));
                tvPrice.setTextColor(Color.parseColor(""));
                ivCommission.setImageResource(R.drawable.ic_filtrate);
                ivSalesvolume.setImageResource(R.drawable.ic_filtrate_up);
                ivPrice.setImageResource(R.drawable.ic_filtrate);
                break;
            case SORT_SALES_DOWN:
                tvSalesvolume.setTextColor(Color.parseColor(""));
                tvCommission.setTextColor(Color.parseColor(""));
                tvSynthesize.setTextColor(Color.parseColor(""));
                tvPrice.setTextColor(Color.parseColor(""));
                ivCommission.setImageResource(R.drawable.ic_filtrate);
                ivSalesvolume.setImageResource(R.drawable.ic_filtrate_down);
                ivPrice.setImageResource(R.drawable.ic_filtrate);
                break;
            case SORT_PRICE_UP:
                tvPrice.setTextColor(Color.parseColor(""));
                tvCommission.setTextColor(Color.parseColor(""));
                tvSalesvolume.setTextColor(Color.parseColor(""));
                tvSynthesize.setTextColor(Color.parseColor(""));
                ivCommission.setImageResource(R.drawable.ic_filtrate);
                ivSalesvolume.setImageResource(R.drawable.ic_filtrate);
                ivPrice.setImageResource(R.drawable.ic_filtrate_up);
                break;
            case SORT_PRICE_DOWN:
                tvPrice.setTextColor(Color.parseColor(""));
                tvCommission.setTextColor(Color.parseColor(""));
                tvSalesvolume.setTextColor(Color.parseColor(""));
                tvSynthesize.setTextColor(Color.parseColor(""));
                ivCommission.setImageResource(R.drawable.ic_filtrate);
                ivSalesvolume.setImageResource(R.drawable.ic_filtrate);
                ivPrice.setImageResource(R.drawable.ic_filtrate_down);
                break;
        }
    }

    @Override
    public void showMicroShop(DecorationEntity decorationEntity) {
        // Only ends the refresh animation; the entity passed in is not shown.
        finishRefresh();
    }

    @Override
    public void showCommodities(CategoryCommoditiesResult categoryCommoditiesResult) {
        // The empty view is shown for a null result, a null list or an empty list. The adapter
        // still receives the list, or null, in every case.
        if (categoryCommoditiesResult == null || categoryCommoditiesResult.getList() == null || categoryCommoditiesResult.getList().size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("");
        }
        else {
            llEmpty.setVisibility(View.GONE);
        }
        adapter.setNewData(categoryCommoditiesResult != null ? categoryCommoditiesResult.getList() : null);
        finishRefresh();
    }

    @Override
    public void onRequestFailed(String flag, String msg) {
        // Shows the empty view but leaves the adapter's current items in place.
        llEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText("");
        finishRefresh();
    }

    private void finishRefresh() {
        // This only finishes when the layout is in the Refreshing state, which a pull gesture or
        // autoRefresh puts it in. Reloads started by sort or search taps do not enter that state,
        // so this does nothing for them. The null check covers callbacks that arrive after unbind.
        if (smartRefresh != null && smartRefresh.getState() == RefreshState.Refreshing) {
            smartRefresh.finishRefresh();
        }
    }
}
