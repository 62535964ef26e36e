/*
 * Scroll container for the product detail page that recomputes, on each scroll change, which tab
 * section the scroll offset falls in. It also reports three fade values to a listener: one for the
 * title bar across the banner height, and one each for the second and third sections. Callers set
 * the section start offsets and the banner before scrolling. setPosition scrolls to a section
 * using the same offsets.
 */
package app.valrelin.business.productdetail.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 商品详情的滚动容器：按滚动距离算出标题栏透明度，并按各区块的起始位置算出当前tab
 */
public class IdeaScrollView extends NestedScrollView {

    private View bannerView;
    private int bannerHeight;
    /**
     * Offsets must be ascending, because onScrollChanged picks the last index whose offset is at
     * or below the scroll Y; unsorted values pick a wrong tab.
     */
    private ArrayList<Integer> arrayDistance = new ArrayList<>();
    private int position;
    private OnScrollChangedColorListener colorListener;

    public IdeaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param height 标题栏完全不透明时的滚动距离
     */
    public void setBannerView(View bannerView, int height) {
        this.bannerView = bannerView;
        this.bannerHeight = height;
    }

    /**
     * 第i个元素为第i个tab区块开始的滚动距离
     */
    public void setArrayDistance(ArrayList<Integer> arrayDistance) {
        this.arrayDistance = arrayDistance;
    }

    public int getPosition() {
        return position;
    }

    /**
     * 滚动到第position个区块
     */
    public void setPosition(int position) {
        if (position >= 0 && position < arrayDistance.size()) {
            smoothScrollTo(0, arrayDistance.get(position));
        }
    }

    public void setOnScrollChangedColorListener(OnScrollChangedColorListener listener) {
        this.colorListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 先更新position，外部的OnScrollChangeListener会读取它
        int current = 0;
        for (int i = 0; i < arrayDistance.size(); i++) {
            if (t >= arrayDistance.get(i)) {
                current = i;
            }
        }
        position = current;
        if (colorListener != null) {
            // A positive explicit height wins. Otherwise the banner view's measured height is
            // used, and with neither the bar counts as fully opaque. Example: height 600 and t 300
            // give alpha 0.5.
            int height = bannerHeight > 0 ? bannerHeight : (bannerView != null ? bannerView.getHeight() : 0);
            float alpha = height > 0 ? Math.min(1f, Math.max(0f, t / (float) height)) : 1f;
            colorListener.onAlphaChanged(alpha);
            // Needs at least three offsets. The second section's fade runs from the third offset
            // to the full height of the content child.
            if (arrayDistance.size() > 2) {
                colorListener.onFirstAlphaChanged(sectionAlpha(t, arrayDistance.get(1), arrayDistance.get(2)));
                colorListener.onSecondAlphaChanged(sectionAlpha(t, arrayDistance.get(2), getChildAt(0) != null ? getChildAt(0).getHeight() : 0));
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Linear ramp clamped to 0..1; start 1000, end 2000 and scroll 1500 give 0.5. When end is not
     * past start, it becomes a step at start.
     */
    private float sectionAlpha(int scrollY, int start, int end) {
        if (end <= start) {
            return scrollY >= start ? 1f : 0f;
        }
        return Math.min(1f, Math.max(0f, (scrollY - start) / (float) (end - start)));
    }

    public interface OnScrollChangedColorListener {
        void onAlphaChanged(float alpha);

        void onFirstAlphaChanged(float alpha);

        void onSecondAlphaChanged(float alpha);
    }
}
