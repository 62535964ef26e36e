/*
 * Slides a view half its width to the right at half opacity, or back to rest at full opacity, over
 * 300 ms. Both calls cancel any running animation first, so a quick hide then show does not stop
 * midway.
 */
package com.sylarix.androidframe.common.anim;

import android.view.View;

/**
 * 悬浮按钮滚动时向右移出一半并变半透明，停止后移回
 */
public class ViewAnimUtils {
    private static final long DURATION = 300L;

    public static void hide(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        // For a 120 px wide view this moves it 60 px right; getWidth is 0 before layout, so then
        // only the alpha changes.
        view.animate().translationX(view.getWidth() / 2f).alpha(0.5f).setDuration(DURATION).start();
    }

    public static void show(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.animate().translationX(0f).alpha(1f).setDuration(DURATION).start();
    }
}
