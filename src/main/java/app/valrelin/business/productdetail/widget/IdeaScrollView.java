package app.valrelin.business.productdetail.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 商品详情页的滚动容器：按顶部轮播图的高度换算标题栏透明度，按各区块的起始位置给出当前所在区块，
 * 也可滚动到指定区块
 */
public class IdeaScrollView extends NestedScrollView {

    private View bannerView;
    private int bannerHeight;
    /** 各区块顶部的滚动位置，升序 */
    private ArrayList<Integer> arrayDistance = new ArrayList<>();
    private int position = 0;
    private OnScrollChangedColorListener onScrollChangedColorListener;

    public interface OnScrollChangedColorListener {
        /** 0为透明，滚过轮播图后为1 */
        void onAlphaChanged(float alpha);

        /** 透明标题栏的透明度，随滚动从1变到0 */
        void onFirstAlphaChanged(float alpha);

        /** 白色标题栏的透明度，随滚动从0变到1 */
        void onSecondAlphaChanged(float alpha);
    }

    public IdeaScrollView(Context context) {
        super(context);
    }

    public IdeaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedColorListener(OnScrollChangedColorListener listener) {
        this.onScrollChangedColorListener = listener;
    }

    public void setBannerView(View bannerView, int bannerHeight) {
        this.bannerView = bannerView;
        this.bannerHeight = bannerHeight;
    }

    public void setArrayDistance(ArrayList<Integer> arrayDistance) {
        this.arrayDistance = arrayDistance;
    }

    /**
     * 当前所在的区块下标
     */
    public int getPosition() {
        return position;
    }

    /**
     * 滚动到指定区块的顶部
     */
    public void setPosition(int position) {
        if (position >= 0 && position < arrayDistance.size()) {
            smoothScrollTo(0, arrayDistance.get(position));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 先更新区块，外部的OnScrollChangeListener在super中回调时读到的是新位置
        int current = 0;
        for (int i = 0; i < arrayDistance.size(); i++) {
            if (t >= arrayDistance.get(i)) {
                current = i;
            }
        }
        position = current;
        super.onScrollChanged(l, t, oldl, oldt);
        int height = bannerHeight > 0 ? bannerHeight : (bannerView != null ? bannerView.getHeight() : 0);
        if (onScrollChangedColorListener != null && height > 0) {
            float alpha = Math.max(0f, Math.min(1f, (float) t / height));
            onScrollChangedColorListener.onAlphaChanged(alpha);
            onScrollChangedColorListener.onFirstAlphaChanged(1 - alpha);
            onScrollChangedColorListener.onSecondAlphaChanged(alpha);
        }
    }
}
