/*
 * Butter Knife binding for the search screen. bind looks up each view in the source by id, stores
 * it in the target's matching field, and sends clicks on the text box, the confirm view and the
 * back view to the target's onClick. unbind clears the stored fields again.
 */
package app.valrelin.business.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so every id
        // bound here must exist in the screen's layout.
        view = finder.findRequiredView(source, R.id.searchContent, "field 'searchContent' and method 'onClick'");
        target.searchContent = finder.castView(view, R.id.searchContent, "field 'searchContent'");
        // DebouncingOnClickListener collapses rapid repeated taps into a single onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
        target.sure = finder.castView(view, R.id.sure, "field 'sure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerView = finder.castView(finder.<View>findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.smartRefresh = finder.castView(finder.<View>findRequiredView(source, R.id.smartRefresh, "field 'smartRefresh'"), R.id.smartRefresh, "field 'smartRefresh'");
        target.tvTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The back view gets only a listener and no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.searchContent = null;
        target.sure = null;
        target.recyclerView = null;
        target.smartRefresh = null;
        target.tvTitle = null;
    }
}
