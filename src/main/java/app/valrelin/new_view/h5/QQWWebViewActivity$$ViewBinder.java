/*
 * Binds the views of QQWWebViewActivity's layout to its fields by resource id and wires the back
 * text view to onBackClick. bind looks up each view as required, casts it to the field's declared
 * type and assigns it. The description strings are used in the error raised when an id is missing
 * or the cast fails. unbind clears the same nine fields, so the activity stops holding references
 * to the views.
 */
package app.valrelin.new_view.h5;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class QQWWebViewActivity$$ViewBinder<T extends QQWWebViewActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        target.tv_close = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_close, "field 'tv_close'"), R.id.tv_close, "field 'tv_close'");
        // The back view is looked up once and used both for the field and for the click listener,
        // so its description names both uses.
        View view = (View) finder.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onBackClick'");
        target.tv_back = (TextView) finder.castView(view, R.id.tv_back, "field 'tv_back'");
        // DebouncingOnClickListener ignores further clicks until it resets on the main thread, so
        // a rapid double tap calls onBackClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackClick(clicked);
            }
        });
        target.iv_head_store = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_head_store, "field 'iv_head_store'"), R.id.iv_head_store, "field 'iv_head_store'");
        target.iv_head_share = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_head_share, "field 'iv_head_share'"), R.id.iv_head_share, "field 'iv_head_share'");
        target.rl_webview_title_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_webview_title_layout, "field 'rl_webview_title_layout'"), R.id.rl_webview_title_layout, "field 'rl_webview_title_layout'");
        target.iv_back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
        // The layout id is webview while the field is webView; the field name is what the activity
        // code uses.
        target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.webview, "field 'webView'"), R.id.webview, "field 'webView'");
        target.llovertime = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.llovertime, "field 'llovertime'"), R.id.llovertime, "field 'llovertime'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field assigned in bind, in the same order.
        target.tv_title = null;
        target.tv_close = null;
        target.tv_back = null;
        target.iv_head_store = null;
        target.iv_head_share = null;
        target.rl_webview_title_layout = null;
        target.iv_back = null;
        target.webView = null;
        target.llovertime = null;
    }
}
