/*
 * Default header and footer view: a fixed-height row with a spinner, a status label and an
 * optional last-updated line. The header flag only chooses the pull and release wording. While
 * dragging, the container calls onPull and then pullToRefresh or releaseToRefresh; it calls
 * refreshing when a refresh starts and reset when it ends. Each of these calls only changes the
 * spinner visibility and the label text.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarix.module.util.DisplayUtil;

/**
 * 默认的刷新头部和底部：进度圈、提示文字和上次刷新时间
 */
class TextLoadingLayout extends PullLoadingLayout {

    private ProgressBar progressBar;
    private TextView labelView;
    private TextView lastUpdatedView;
    private CharSequence pullLabel;
    /**
     * Shared by both ends; the pull and release labels are chosen per end in the constructor.
     */
    private CharSequence refreshingLabel = "正在加载...";
    private CharSequence releaseLabel;
    /**
     * Pixel height of the row, which the container also uses as the pull distance needed to
     * refresh.
     */
    private int contentSize;

    TextLoadingLayout(Context context, boolean header) {
        super(context);
        pullLabel = header ? "下拉刷新" : "上拉加载更多";
        releaseLabel = header ? "松开刷新" : "松开加载更多";
        // 60 dp rounded to pixels, e.g. 180 px at density 3.
        contentSize = DisplayUtil.dpToPx(context, 60);

        LinearLayout inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.HORIZONTAL);
        inner.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        int size = DisplayUtil.dpToPx(context, 20);
        inner.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        labelView = new TextView(context);
        labelView.setTextColor(Color.parseColor("#666666"));
        labelView.setTextSize(14);
        lastUpdatedView = new TextView(context);
        lastUpdatedView.setTextColor(Color.parseColor("#999999"));
        lastUpdatedView.setTextSize(11);
        lastUpdatedView.setVisibility(GONE);
        texts.addView(labelView);
        texts.addView(lastUpdatedView);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DisplayUtil.dpToPx(context, 8);
        inner.addView(texts, textParams);
        // The row height is fixed at contentSize, so the text size never changes the refresh
        // threshold.
        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, contentSize));
        // Starts with the spinner hidden and the pull label shown.
        reset();
    }

    @Override
    public int getContentSize() {
        return contentSize;
    }

    @Override
    public void pullToRefresh() {
        labelView.setText(pullLabel);
    }

    @Override
    public void refreshing() {
        progressBar.setVisibility(VISIBLE);
        labelView.setText(refreshingLabel);
    }

    @Override
    public void onPull(float scale) {
        // Called on every drag move before the label update. The scale is unused; only the spinner
        // is hidden.
        progressBar.setVisibility(GONE);
    }

    @Override
    public void releaseToRefresh() {
        labelView.setText(releaseLabel);
    }

    @Override
    public void reset() {
        progressBar.setVisibility(GONE);
        labelView.setText(pullLabel);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        // New labels are only stored; they appear at the next call that sets the label text.
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedView.setText(label);
        // Null or empty text hides the line, so it takes no space.
        lastUpdatedView.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
    }
}
