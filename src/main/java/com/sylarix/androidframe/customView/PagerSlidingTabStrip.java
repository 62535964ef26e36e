/*
 * Builds one tab per page of an attached ViewPager and keeps the strip in step with it.
 * setViewPager registers a PageListener and calls notifyDataSetChanged, which rebuilds the tabs
 * through addTab and then applies the text styles. During a swipe the listener stores
 * currentPosition and currentPositionOffset, scrolls the strip and invalidates it. onDraw reads
 * those two fields to slide the indicator between neighbouring tabs. Each page event is passed on
 * to an optional delegate listener after the strip has updated itself.
 */
package com.sylarix.androidframe.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的标签栏：标题取自 getPageTitle，或由适配器实现 {@link TabViewProvider} 自己给出标签视图。
 * 当前页标签下画指示条，标签多时可横向滚动
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Implemented by the adapter to supply its own view for each page, which replaces the default
     * TextView tab; updateTabStyles styles such a view only if it is a TextView.
     */
    public interface TabViewProvider {
        View getPageView(int position);
    }

    /**
     * Sole child of the scroll view, holding the tabs in page order, so child index equals page
     * index; onDraw and scrollToChild rely on that.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int currentPosition;
    /**
     * Fraction from 0 to 1 of the swipe from currentPosition toward the next page, as reported by
     * onPageScrolled; reset to 0 when a page is selected.
     */
    private float currentPositionOffset;
    /**
     * When true each tab gets width 0 and weight 1, so the tabs share the strip width equally;
     * when false they wrap their content and the strip can scroll. Changing it rebuilds the tabs.
     */
    private boolean shouldExpand = true;
    private int indicatorHeight;
    private int tabPadding;
    private int textSize;
    private int textColor = Color.parseColor("#666666");
    private int currentTabTextColor = Color.parseColor("#d7000f");

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Filling the viewport stretches the container to the scroll view's width so weighted tabs
        // fill it. setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw,
        // where the indicator is painted.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        float density = getResources().getDisplayMetrics().density;
        // dp to px, rounded to the nearest pixel: at density 3, 2 dp gives (int) 6.5 = 6 px and 12
        // dp gives 36 px.
        indicatorHeight = (int) (2 * density + 0.5f);
        tabPadding = (int) (12 * density + 0.5f);
        // Kept in pixels because updateTabStyles applies it with COMPLEX_UNIT_PX; at a scaled
        // density of 3, 14 sp becomes 42 px.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        // The indicator starts in the selected-tab text colour; only setIndicatorColor changes it
        // afterwards, not setCurrentTabTextColor.
        indicatorPaint.setColor(currentTabTextColor);
    }

    /**
     * The pager needs its adapter before this call, because notifyDataSetChanged returns early
     * without one. Reading the current item makes the first draw mark the right tab.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Lets a caller still receive page events, because PageListener forwards each callback here
     * after updating the strip.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Without a pager the value is only stored and is used when setViewPager builds the tabs.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        notifyDataSetChanged();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setCurrentTabTextColor(int currentTabTextColor) {
        this.currentTabTextColor = currentTabTextColor;
        updateTabStyles();
    }

    /**
     * 单位为像素
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    /**
     * Rebuilds every tab from the adapter: a custom view from a TabViewProvider, or else a centred
     * single-line TextView with the page title, where a null title shows as empty text.
     */
    private void notifyDataSetChanged() {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        // Clearing first keeps repeated calls from appending duplicate tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab;
            if (adapter instanceof TabViewProvider) {
                tab = ((TabViewProvider) adapter).getPageView(i);
            } else {
                TextView textTab = new TextView(getContext());
                CharSequence title = adapter.getPageTitle(i);
                textTab.setText(title == null ? "" : title);
                textTab.setGravity(Gravity.CENTER);
                textTab.setSingleLine();
                tab = textTab;
            }
            addTab(i, tab);
        }
        updateTabStyles();
    }

    /**
     * Each click listener captures its own position, so tapping a tab selects that page; inserting
     * at index position keeps index and page equal.
     */
    private void addTab(final int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, params);
    }

    /**
     * The tab at currentPosition gets currentTabTextColor and the other TextViews get textColor;
     * any other view type is left untouched.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tab.setTextColor(i == currentPosition ? currentTabTextColor : textColor);
            }
        }
    }

    /**
     * Scrolls so that the tab at position, shifted right by offset pixels, is centred. For
     * example, tab left 300, tab width 100, strip width 400 and offset 0 give 300 - 150 = 150. A
     * negative result is clamped to 0, and HorizontalScrollView clamps the far end itself.
     */
    private void scrollToChild(int position, int offset) {
        View child = tabsContainer.getChildAt(position);
        // Null when position has no tab, for example before the tabs are built.
        if (child == null) {
            return;
        }
        int newScrollX = child.getLeft() + offset - (getWidth() - child.getWidth()) / 2;
        scrollTo(Math.max(0, newScrollX), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips the layout editor preview and an empty strip.
        if (isInEditMode() || tabsContainer.getChildCount() == 0) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // While a page is being dragged the indicator slides between the two tabs.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend: offset 0.25, current left 0 and next left 200 give left 50; the right
            // edge is blended the same way.
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        // The bar runs along the bottom edge, indicatorHeight pixels tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    /**
     * Updates the strip's state first, then forwards the same arguments to delegatePageListener.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is always the left page of the swipe, so the indicator moves toward
            // position + 1.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View child = tabsContainer.getChildAt(position);
            if (child != null) {
                // The scroll offset follows the swipe fraction: halfway across a 100 px tab adds
                // 50 px, so the strip scrolls smoothly during the drag.
                scrollToChild(position, (int) (positionOffset * child.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Text colours change only here, so the highlighted title switches when a page is
            // selected, not during the drag.
            currentPosition = position;
            currentPositionOffset = 0f;
            updateTabStyles();
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the swipe settles, the strip recentres on the pager's current item with no
            // offset, which replaces whatever offset the last onPageScrolled left.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
