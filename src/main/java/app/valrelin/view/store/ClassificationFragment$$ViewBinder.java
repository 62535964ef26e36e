/*
 * Wires ClassificationFragment's layout into its fields and click handling. bind looks up each id
 * in the source view through the Finder, casts it to the field's declared type and stores it on
 * the target. For clickable ids it also attaches a listener that forwards to the target's single
 * OnClick(View) method. unbind reverses only the field side by nulling the view references. So
 * bind must run after the layout exists and before any field is read, and the fragment must not
 * read these fields after unbind.
 */
package app.valrelin.view.store;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

/**
 * Typed on the fragment or any subclass of it; it writes the fields directly, so they must stay
 * non-private and in this package.
 */
public class ClassificationFragment$$ViewBinder<T extends ClassificationFragment> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is missing from the
        // inflated layout. castView then converts the view to the field's type and reports a type
        // mismatch with the same description, so every id here must exist with a matching view
        // class.
        target.exlPrimary = finder.castView(finder.findRequiredView(source, R.id.exl_store_classify_fragment_primary, "field 'exlPrimary'"), R.id.exl_store_classify_fragment_primary, "field 'exlPrimary'");
        // Reused for each view that needs both a field and a click listener, so the listener goes
        // on the very instance stored in the field.
        View view;
        // The description names both the field and the method, so a missing view reports both uses
        // at once.
        view = finder.findRequiredView(source, R.id.rb_screening_controls_comprehensive, "field 'rbComprehensive' and method 'OnClick'");
        target.rbComprehensive = finder.castView(view, R.id.rb_screening_controls_comprehensive, "field 'rbComprehensive'");
        // The debouncing listener drops taps that arrive before the previous click has been
        // handled, so a rapid double tap reaches OnClick once. Every click route in this class
        // ends in that same method, which branches on the view id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        target.rvShopList = finder.castView(finder.findRequiredView(source, R.id.rv_store_classify_fragment_shopList, "field 'rvShopList'"), R.id.rv_store_classify_fragment_shopList, "field 'rvShopList'");
        target.mSmartRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.sm_store_classify_fragment_SmartRefreshLayout, "field 'mSmartRefreshLayout'"), R.id.sm_store_classify_fragment_SmartRefreshLayout, "field 'mSmartRefreshLayout'");
        target.thirdClassEgv = finder.castView(finder.findRequiredView(source, R.id.gv_take_away_popup, "field 'thirdClassEgv'"), R.id.gv_take_away_popup, "field 'thirdClassEgv'");
        target.mTAbRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv_tab, "field 'mTAbRecyclerView'"), R.id.rv_tab, "field 'mTAbRecyclerView'");
        target.rlThird = finder.castView(finder.findRequiredView(source, R.id.rl_take_away_third, "field 'rlThird'"), R.id.rl_take_away_third, "field 'rlThird'");
        // Stored without castView because the field is declared as a plain View, so no conversion
        // is needed.
        target.viewShadow = (android.view.View) finder.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");
        target.llLoading = finder.castView(finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'"), R.id.ll_loading, "field 'llLoading'");
        target.rl_tab = finder.castView(finder.findRequiredView(source, R.id.rl_tab, "field 'rl_tab'"), R.id.rl_tab, "field 'rl_tab'");
        view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'OnClick'");
        target.ibBack = finder.castView(view, R.id.ib_back, "field 'ibBack'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        target.ll_empty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'"), R.id.ll_empty, "field 'll_empty'");
        target.ll_reset = finder.castView(finder.findRequiredView(source, R.id.ll_reset, "field 'll_reset'"), R.id.ll_reset, "field 'll_reset'");
        target.mEmptyView = finder.castView(finder.findRequiredView(source, R.id.shop_empty, "field 'mEmptyView'"), R.id.shop_empty, "field 'mEmptyView'");
        target.tv_empty = finder.castView(finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'"), R.id.tv_empty, "field 'tv_empty'");
        target.iv_empty = finder.castView(finder.findRequiredView(source, R.id.iv_empty, "field 'iv_empty'"), R.id.iv_empty, "field 'iv_empty'");
        view = finder.findRequiredView(source, R.id.tv_placeholder_refresh_network, "field 'tv_placeholder_refresh_network' and method 'OnClick'");
        target.tv_placeholder_refresh_network = finder.castView(view, R.id.tv_placeholder_refresh_network, "field 'tv_placeholder_refresh_network'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        target.rl_sale = finder.castView(finder.findRequiredView(source, R.id.rl_sale, "field 'rl_sale'"), R.id.rl_sale, "field 'rl_sale'");
        view = finder.findRequiredView(source, R.id.tv_sales, "field 'tv_sales' and method 'OnClick'");
        target.tv_sales = finder.castView(view, R.id.tv_sales, "field 'tv_sales'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price' and method 'OnClick'");
        target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_comm, "field 'tv_comm' and method 'OnClick'");
        target.tv_comm = finder.castView(view, R.id.tv_comm, "field 'tv_comm'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_stick, "field 'iv_stick' and method 'OnClick'");
        target.iv_stick = finder.castView(view, R.id.iv_stick, "field 'iv_stick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        target.fl_fragment = finder.castView(finder.findRequiredView(source, R.id.fl_fragment, "field 'fl_fragment'"), R.id.fl_fragment, "field 'fl_fragment'");
        // Bound for clicks only: no field holds this view, so unbind has nothing to clear for it.
        // The same holds for the two button ids below.
        view = finder.findRequiredView(source, R.id.ll_search, "method 'OnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_shop_classify_empty_home, "method 'OnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_reset, "method 'OnClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the 23 fields set in bind. The click listeners are not removed and still
        // reference the target.
        target.exlPrimary = null;
        target.rbComprehensive = null;
        target.rvShopList = null;
        target.mSmartRefreshLayout = null;
        target.thirdClassEgv = null;
        target.mTAbRecyclerView = null;
        target.rlThird = null;
        target.viewShadow = null;
        target.llLoading = null;
        target.rl_tab = null;
        target.ibBack = null;
        target.ll_empty = null;
        target.ll_reset = null;
        target.mEmptyView = null;
        target.tv_empty = null;
        target.iv_empty = null;
        target.tv_placeholder_refresh_network = null;
        target.rl_sale = null;
        target.tv_sales = null;
        target.tv_price = null;
        target.tv_comm = null;
        target.iv_stick = null;
        target.fl_fragment = null;
    }
}
