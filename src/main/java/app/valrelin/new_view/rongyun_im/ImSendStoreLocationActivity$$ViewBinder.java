/*
 * Binds ImSendStoreLocationActivity's ten view fields to views found by id in the source. These
 * are the close and search icons, the search field, the text showing the user's own store, the
 * layout the activity hides while searching, the result list and its refresh wrapper, and the
 * three parts of the empty-result panel. Clicks on the close icon, the search icon and the
 * own-store text are routed to the activity's onViewClicked, which branches on the view id. unbind
 * nulls every field.
 */
package app.valrelin.new_view.rongyun_im;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ImSendStoreLocationActivity$$ViewBinder<T extends ImSendStoreLocationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when an id is missing from the inflated layout, and the quoted
        // text names the field and handler in that error.
        view = (View) finder.findRequiredView(source, R.id.aciv_close, "field 'acivClose' and method 'onViewClicked'");
        target.acivClose = (AppCompatImageView) finder.castView(view, R.id.aciv_close, "field 'acivClose'");
        // This listener is debounced, so a second tap on the close icon before the first is
        // handled does not call exitActivity again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.aciv_searchLocation, "field 'acivSearchLocation' and method 'onViewClicked'");
        target.acivSearchLocation = (AppCompatImageView) finder.castView(view, R.id.aciv_searchLocation, "field 'acivSearchLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The search field gets no click listener here; the activity attaches its own
        // editor-action, focus and text listeners to it.
        view = (View) finder.findRequiredView(source, R.id.et_searchLocation, "field 'etSearchLocation'");
        target.etSearchLocation = (EditText) finder.castView(view, R.id.et_searchLocation, "field 'etSearchLocation'");
        view = (View) finder.findRequiredView(source, R.id.tv_guideLocation, "field 'tvGuideLocation' and method 'onViewClicked'");
        target.tvGuideLocation = (TextView) finder.castView(view, R.id.tv_guideLocation, "field 'tvGuideLocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.cl_guideStoreLocation, "field 'clGuideStoreLocation'");
        target.clGuideStoreLocation = (ConstraintLayout) finder.castView(view, R.id.cl_guideStoreLocation, "field 'clGuideStoreLocation'");
        view = (View) finder.findRequiredView(source, R.id.rv_otherList, "field 'rvOtherList'");
        // This is the list inside srlSmartRefresh, whose load-more footer drives paging in the
        // activity.
        target.rvOtherList = (RecyclerView) finder.castView(view, R.id.rv_otherList, "field 'rvOtherList'");
        view = (View) finder.findRequiredView(source, R.id.srl_smartRefresh, "field 'srlSmartRefresh'");
        target.srlSmartRefresh = (SmartRefreshLayout) finder.castView(view, R.id.srl_smartRefresh, "field 'srlSmartRefresh'");
        // This is the empty-result panel, toggled together with imageNogoods and textNoneData when
        // a search returns nothing.
        view = (View) finder.findRequiredView(source, R.id.data_none_layout, "field 'rvNoDataLayout'");
        target.rvNoDataLayout = (RelativeLayout) finder.castView(view, R.id.data_none_layout, "field 'rvNoDataLayout'");
        view = (View) finder.findRequiredView(source, R.id.image_nogoods, "field 'imageNogoods'");
        target.imageNogoods = (ImageView) finder.castView(view, R.id.image_nogoods, "field 'imageNogoods'");
        view = (View) finder.findRequiredView(source, R.id.textNoneData, "field 'textNoneData'");
        target.textNoneData = (TextView) finder.castView(view, R.id.textNoneData, "field 'textNoneData'");
    }

    /**
     * Each bound field is nulled, but the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.acivClose = null;
        target.acivSearchLocation = null;
        target.etSearchLocation = null;
        target.tvGuideLocation = null;
        target.clGuideStoreLocation = null;
        target.rvOtherList = null;
        target.srlSmartRefresh = null;
        target.rvNoDataLayout = null;
        target.imageNogoods = null;
        target.textNoneData = null;
    }
}
