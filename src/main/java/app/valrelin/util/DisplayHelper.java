/*
 * Formats price text and sizes drawables for views, with both methods reached through one lazily
 * created instance.
 */
package app.valrelin.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.text.NumberFormat;

public class DisplayHelper {
    public static DisplayHelper instance;

    public static DisplayHelper getInstance() {
        if (instance == null) {
            synchronized (DisplayHelper.class) {
                instance = new DisplayHelper();
            }
        }

        return instance;
    }

    /**
     * 格式化价格
     * */
    public String formatPrice(String price) {
        // Uses the default locale's grouping and at most two decimals, so "1234.5" becomes
        // "1,234.5" in an English locale. A null price throws NullPointerException and non-numeric
        // text throws NumberFormatException.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);

        return ("" + numberFormat.format(Double.valueOf(price)));
    }

    public Drawable getScaledDrawable(Context context, int id) {
        Drawable vipDrawable = context.getResources().getDrawable(id);
        // Bounds are set here because setCompoundDrawables draws a drawable at its own bounds and
        // does not size it.
        vipDrawable.setBounds(0, 0, vipDrawable.getMinimumWidth(), vipDrawable.getMinimumHeight());

        return vipDrawable;
    }
}
