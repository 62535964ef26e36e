/*
 * Spacer view as tall as the system status bar and as wide as the width it is given. The height is
 * looked up once and cached in a static field shared by all instances.
 */
package app.valrelin.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {
    private static int statusBarHeight;

    public StatusBarView(Context context) {
       this(context, null);
    }

    public StatusBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Below KitKat the lookup is skipped, so the view measures zero high unless the cache was
        // filled earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            statusBarHeight = getStatusBarHeight(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), statusBarHeight);
    }

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight == 0) {
            Resources res = context.getResources();
            // 按名称查找系统的状态栏高度资源
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            // A missing resource leaves the cache at 0, so the next call looks it up again.
            if (resourceId > 0) {
                statusBarHeight = res.getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

}
