/*
 * Wires the activity's six view fields to their layout views and clears them again. bind must run
 * before the activity touches any of these fields, and unbind once it stops using them.
 */
package app.valrelin.new_view.sale_detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.widget.SeachEditView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SaleDetailNewActivity$$ViewBinder<T extends SaleDetailNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the id is missing from the
        // layout, and castView then casts the view to the field's declared type.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_filter, "field 'tvFilter'");
        target.tvFilter = finder.castView(view, R.id.tv_filter, "field 'tvFilter'");
        view = (View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.ibt_back, "field 'mIbBack'");
        target.mIbBack = finder.castView(view, R.id.ibt_back, "field 'mIbBack'");
        view = (View) finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
        target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the activity's references to the view hierarchy once it is
        // unbound, and any later use of a field would meet null.
        target.tvTitle = null;
        target.tvFilter = null;
        target.etSearch = null;
        target.mRecyclerView = null;
        target.mIbBack = null;
        target.smartRefreshLayout = null;
    }
}
