/*
 * Stacks ViewPager pages into a card pile. Pages at or left of centre stay full size, rotate about
 * their bottom centre and fade as they slide out. Pages to the right are pulled back behind the
 * current one, shrunk by zoom per step and shifted right so each one peeks out. They fade once
 * past overlayCount.
 */
package app.valrelin.widget;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 卡片叠放效果：当前页在最上面，后面的页逐张缩小并向右露出一截，最多露出overlayCount张；
 * 滑走的当前页带一点旋转
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {

    private static final float DEFAULT_ROTATE = 10f;
    private static final float DEFAULT_ZOOM = 0.08f;
    /** 每张后面的卡片露出的宽度（dp） */
    private static final float PEEK_DP = 10f;

    private int overlayCount;
    private float rotate;
    private float zoom;

    /**
     * @param overlayCount 叠放显示的卡片数
     * @param rotate       滑走时的最大旋转角度，小于0用默认值
     * @param zoom         每往后一张缩小的比例，小于0用默认值
     */
    public ScalePageTransformer(int overlayCount, float rotate, float zoom) {
        this.overlayCount = overlayCount;
        this.rotate = rotate < 0 ? DEFAULT_ROTATE : rotate;
        this.zoom = zoom < 0 ? DEFAULT_ZOOM : zoom;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        int width = page.getWidth();
        page.setPivotX(width / 2f);
        page.setPivotY(page.getHeight());
        if (position <= 0) {
            // 当前页和正在滑走的页
            page.setTranslationX(0);
            page.setScaleX(1f);
            page.setScaleY(1f);
            // Trace: at position −0.5 with the default 10°, the page is rotated −5° with alpha
            // 0.5; at −1 it is fully transparent.
            page.setRotation(rotate * position);
            page.setAlpha(Math.max(0f, 1f + position));
        } else {
            float scale = 1f - zoom * position;
            float peek = PEEK_DP * page.getResources().getDisplayMetrics().density;
            // 抵消ViewPager的横向排列，叠在当前页后面，再右移出缩小的一半和露出的宽度
            page.setTranslationX(-width * position + (width * zoom / 2f + peek) * position);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setRotation(0);
            // With overlayCount 3, positions up to 2 stay opaque, position 2.5 has alpha 0.5, and
            // 3 and beyond are hidden.
            page.setAlpha(Math.max(0f, Math.min(1f, overlayCount - position)));
        }
    }
}
