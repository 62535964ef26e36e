/*
 * Renders an HTML fragment in a WebView as one vlayout row. setHtml stores the fragment and
 * refreshes the adapter, and getItemCount yields a row only for non-empty HTML. bindHolder
 * configures the WebView's settings once per WebView. It then loads the fragment, wrapped in a
 * full page by buildHtml.
 */
package app.valrelin.business.decoration.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

public class ProdetailStepsAdapter extends DelegateAdapter.Adapter {
    private String html;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((ProdetailStepsAdapterViewHolder) holder, position);
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public void setHtml(String html) {
        this.html = html;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public
    @NonNull
    ProdetailStepsAdapterViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProdetailStepsAdapterViewHolder(DecorationPageManager.inflateWithParent(parent.getContext(), R.layout.view_prodetail_steps, parent, false));
    }

    /**
     * Remembers the settings object configured last, so bindHolder can tell whether the holder
     * carries a WebView it has not yet set up.
     */
    private WebSettings webSettings;

    @SuppressLint("SetJavaScriptEnabled")
    public void bindHolder(@NonNull final ProdetailStepsAdapterViewHolder holder, int position) {
        // Each WebView has its own settings object. A mismatch means a WebView that has not been
        // configured, so the settings are applied once and repeat binds of the same view skip
        // them.
        if (webSettings != holder.htmlView.getSettings()) {
            webSettings = holder.htmlView.getSettings();
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            // A wide viewport combined with overview mode loads the page zoomed out to the screen
            // width. Zoom stays available, but the on-screen zoom buttons are hidden.
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setJavaScriptEnabled(true);
            // setMixedContentMode exists only from API 21, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        }
        // Empty HTML loads nothing and leaves the WebView's earlier page in place.
        if (!TextUtils.isEmpty(html)) {
            // A null base URL and a null history URL load the built page as standalone data
            // encoded in UTF-8.
            holder.htmlView.loadDataWithBaseURL(null, buildHtml(html), "text/html", "utf-8", null);
        }
    }

    private String buildHtml(String html) {
        StringBuilder sb = new StringBuilder();
        // The viewport meta fits the page to the device width with user scaling off. The img rule
        // caps images at the container width and keeps their aspect ratio through automatic
        // height.
        sb.append("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>");
        sb.append(html);
        sb.append("</body></html>");
        return sb.toString();
    }


    @Override
    public int getItemCount() {
        return !TextUtils.isEmpty(html) ? 1 : 0;
    }

    class ProdetailStepsAdapterViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.htmlView)
        WebView htmlView;

        public ProdetailStepsAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
