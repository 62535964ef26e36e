/*
 * Sets DistributionDetailsActivity's three annotated fields to views found in the source by id,
 * and routes taps on ib_back through a DebouncingOnClickListener to onViewClicked. The description
 * strings passed to findRequiredView and castView name the field, and ButterKnife uses them in its
 * error when a view is missing or of the wrong type. unbind sets the fields back to null after
 * ButterKnife.unbind.
 */
package app.valrelin.new_view.databoard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DistributionDetailsActivity$$ViewBinder<T extends DistributionDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
        target.ibBack = (ImageButton) finder.castView(view, R.id.ib_back, "field 'ibBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.rvList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'rvList'"), R.id.rv_list, "field 'rvList'");
        target.srlRefresh = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'"), R.id.srl_refresh, "field 'srlRefresh'");
    }

    @Override
    public void unbind(T target) {
        target.ibBack = null;
        target.rvList = null;
        target.srlRefresh = null;
    }
}
