/*
 * Connects the fragment's 24 view fields to views in its inflated layout and sends taps on six of
 * them to the fragment's onClick. bind runs each time the view is created. It looks up every field
 * by resource id, checks its type and assigns it. The clickable views also get a debouncing
 * listener that forwards the tapped view to target.onClick, whose switch on the view id picks the
 * action. unbind sets every field back to null so the fragment holds no views after its view is
 * gone. The click listeners stay attached to the views themselves.
 */
package app.valrelin.business.micro_shop;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type parameter lets one binder serve MicroShopFragment and any subclass, because it only
 * touches the fields and the onClick method declared there.
 */
public class MicroShopFragment$$ViewBinder<T extends MicroShopFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This local is reused for each view that needs both a field and a click listener, so the
        // same found instance is cast into the field and then given the listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        // castView checks that the found view has the field's type, so a layout change that swaps
        // the widget class fails here.
        target.back = (ImageView)finder.castView(view, R.id.back, "field 'back'");
        // A DebouncingOnClickListener drops a tap that arrives while an earlier one is still
        // pending, so a quick double tap reaches onClick once. The fragment's onClick then
        // branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Fields without a click handler are found and cast in a single expression.
        target.tvTitle = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.recyclerView = (RecyclerView)finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.smartRefresh = (SmartRefreshLayout)finder.castView((View) finder.findRequiredView(source, R.id.smartRefresh, "field 'smartRefresh'"), R.id.smartRefresh, "field 'smartRefresh'");
        target.ivShare = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'"), R.id.iv_share, "field 'ivShare'");
        target.title = (ConstraintLayout)finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.etInput = (EditText)finder.castView((View) finder.findRequiredView(source, R.id.et_input, "field 'etInput'"), R.id.et_input, "field 'etInput'");
        // The search button's tap is routed to onClick, where it toggles between searching and
        // clearing.
        view = (View) finder.findRequiredView(source, R.id.ibtn_search, "field 'ibtnSearch' and method 'onClick'");
        target.ibtnSearch = (ImageButton)finder.castView(view, R.id.ibtn_search, "field 'ibtnSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlInput = (RelativeLayout)finder.castView((View) finder.findRequiredView(source, R.id.rl_input, "field 'rlInput'"), R.id.rl_input, "field 'rlInput'");
        view = (View) finder.findRequiredView(source, R.id.tv_synthesize, "field 'tvSynthesize' and method 'onClick'");
        target.tvSynthesize = (TextView)finder.castView(view, R.id.tv_synthesize, "field 'tvSynthesize'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCommission = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_commission, "field 'tvCommission'"), R.id.tv_commission, "field 'tvCommission'");
        target.ivCommission = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.iv_commission, "field 'ivCommission'"), R.id.iv_commission, "field 'ivCommission'");
        // For commission, sales and price, the listener sits on the row layout, not on its label
        // or arrow icon, so the whole row is tappable. The combined-sort control takes the
        // listener on its TextView directly.
        view = (View) finder.findRequiredView(source, R.id.ll_commission, "field 'llCommission' and method 'onClick'");
        target.llCommission = (LinearLayout)finder.castView(view, R.id.ll_commission, "field 'llCommission'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvSalesvolume = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_salesvolume, "field 'tvSalesvolume'"), R.id.tv_salesvolume, "field 'tvSalesvolume'");
        target.ivSalesvolume = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.iv_salesvolume, "field 'ivSalesvolume'"), R.id.iv_salesvolume, "field 'ivSalesvolume'");
        view = (View) finder.findRequiredView(source, R.id.ll_salesvolume, "field 'llSalesvolume' and method 'onClick'");
        target.llSalesvolume = (LinearLayout)finder.castView(view, R.id.ll_salesvolume, "field 'llSalesvolume'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvPrice = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
        target.ivPrice = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.iv_price, "field 'ivPrice'"), R.id.iv_price, "field 'ivPrice'");
        view = (View) finder.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'onClick'");
        target.llPrice = (LinearLayout)finder.castView(view, R.id.ll_price, "field 'llPrice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llFiltrate = (LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.ll_filtrate, "field 'llFiltrate'"), R.id.ll_filtrate, "field 'llFiltrate'");
        target.clParent = (ConstraintLayout)finder.castView((View) finder.findRequiredView(source, R.id.cl_parent, "field 'clParent'"), R.id.cl_parent, "field 'clParent'");
        target.ivEmpty = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'"), R.id.iv_empty, "field 'ivEmpty'");
        target.tvEmpty = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'");
        // The field name and the resource id differ here: llEmpty is bound to R.id.view_empty.
        target.llEmpty = (LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.view_empty, "field 'llEmpty'"), R.id.view_empty, "field 'llEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.back = null;
        target.tvTitle = null;
        target.recyclerView = null;
        target.smartRefresh = null;
        target.ivShare = null;
        target.title = null;
        target.etInput = null;
        target.ibtnSearch = null;
        target.rlInput = null;
        target.tvSynthesize = null;
        target.tvCommission = null;
        target.ivCommission = null;
        target.llCommission = null;
        target.tvSalesvolume = null;
        target.ivSalesvolume = null;
        target.llSalesvolume = null;
        target.tvPrice = null;
        target.ivPrice = null;
        target.llPrice = null;
        target.llFiltrate = null;
        target.clParent = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
        target.llEmpty = null;
    }
}
