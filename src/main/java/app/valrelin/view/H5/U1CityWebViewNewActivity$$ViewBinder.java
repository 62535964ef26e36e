/*
 * Wires the activity's title-bar views: three of them get debounced click handlers calling
 * shareData, onBackClick and onCloseClick, and five are gathered into titleViews. findRequiredView
 * fails with the given description when an id is absent from the layout.
 */
package app.valrelin.view.H5;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class U1CityWebViewNewActivity$$ViewBinder<T extends U1CityWebViewNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.iv_head_share, "method 'shareData'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareData(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_close, "method 'onCloseClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick(v);
            }
        });
        // List order is title, close, share, title layout, back; WebTitleBar reads the views by
        // these indices, so reordering breaks its casts.
        target.titleViews = ButterKnife.Finder.listOf(
            (View) finder.findRequiredView(source, R.id.tv_title, "field 'titleViews'"),
            (View) finder.findRequiredView(source, R.id.tv_close, "field 'titleViews'"),
            (View) finder.findRequiredView(source, R.id.iv_head_share, "field 'titleViews'"),
            (View) finder.findRequiredView(source, R.id.activity_webview_title_layout, "field 'titleViews'"),
            (View) finder.findRequiredView(source, R.id.tv_back, "field 'titleViews'"));
    }

    @Override
    public void unbind(T target) {
        // Only the list is cleared; the click listeners stay on the views.
        target.titleViews = null;
    }
}
