/*
 * Adds a global-layout listener to the activity's decor view that turns each layout pass into show
 * or hide callbacks. Each registration keeps its own last reported height, so passes with an
 * unchanged keyboard height are not reported again.
 */
package app.valrelin.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出与收起：比较窗口可见区域与根布局高度，差值超过根布局的1/4视为键盘弹出
 */
public class KeyboardHeightListener {

    public interface Callback {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int keyboardHeight);
    }

    public static void observe(Activity activity, final Callback callback) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight = 0;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int rootHeight = rootView.getHeight();
                // Example: root height 2000 and visible bottom 1200 give 800, which is above 2000
                // / 4 = 500, so the keyboard counts as shown.
                int keyboardHeight = rootHeight - visible.bottom;
                if (keyboardHeight > rootHeight / 4) {
                    // A changed height while already shown fires onKeyboardShow again, with no
                    // hide in between.
                    if (lastHeight != keyboardHeight) {
                        lastHeight = keyboardHeight;
                        callback.onKeyboardShow(keyboardHeight);
                    }
                } else if (lastHeight > 0) {
                    // Hide reports the last shown height, and the reset to 0 makes it fire once
                    // per hide.
                    int hiddenHeight = lastHeight;
                    lastHeight = 0;
                    callback.onKeyboardHide(hiddenHeight);
                }
            }
        });
    }
}
