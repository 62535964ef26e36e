/*
 * Static helpers that convert between dp, sp and pixels and read screen, status bar and navigation
 * bar sizes. Overloads with a Context read that context's resources, except spToPx(Context,
 * float); it and the overloads without a Context read the application's resources through
 * App.getInstance(). The conversions that add 0.5 before the int cast round to the nearest value,
 * while the TypedValue-based ones truncate.
 */
package app.valrelin.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import app.valrelin.core.App;

/**
 * @Description：屏幕工具
 */
public class ScreenUtils {

    private ScreenUtils() {
        // Throwing here stops instances even through reflection.
        throw new Error("Do not need instantiate!");
    }

    public static int dpToPx(Context context, float dp) {
        // Example: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28. The cast truncates toward
        // zero, so a product of -1.0 becomes -0.5 and then 0.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dpToPx(float dp) {
        return (int) (dp * App.getInstance().getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dpToPxTyped(float dp) {
        // No 0.5 is added, so 10 dp at density 2.75 gives 27, one less than dpToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, App.getInstance().getResources().getDisplayMetrics());
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int pxToDp(float px) {
        return (int) (px / App.getInstance().getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int pxToSp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }

    public static int pxToSp(float pxValue) {
        return (int) (pxValue / App.getInstance().getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }

    public static int spToPx(Context context, float spVal) {
        // The Context argument is not used; the value comes from the application's metrics and is
        // truncated.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, App.getInstance().getResources().getDisplayMetrics());
    }

    public static int spToPx(float spValue) {
        return (int) (spValue * App.getInstance().getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }

    public static int getContentWidth(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        // Subtracts a fixed 100 pixels from the screen width.
        return dm.widthPixels - 100;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }


    public static void hideSoftKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            // An Activity hides the keyboard by its decor view's window token; any other context
            // can only toggle it with HIDE_IMPLICIT_ONLY.
            if (context instanceof Activity) {
                inputMethodManager.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /** 状态栏高度 */
    public static int getStatusBarHeight() {
        int result = 0;
        // Below Lollipop, or when the system has no such dimension, the height stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Resources resources = App.getInstance().getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId);
            }
        }

        return result;
    }

    /** 导航栏高度，系统没有该尺寸时为 0 */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        // Reads the default display through WindowManager rather than from resource metrics, as
        // the Context overload does.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

}
