/*
 * Styles a given TextView as a badge: each setBadge call builds a new rounded background and sets
 * text, size, padding and minimum width from sp and dp values scaled by the context's density.
 */
package app.valrelin.view.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 把一个TextView显示成红底白字的圆角角标（未读数、数量等）
 */
public class BadgeTextView {

    private TextView target;
    private Context context;

    public BadgeTextView(TextView target, Context context) {
        this.target = target;
        this.context = context;
    }

    /**
     * @param text       角标文字，如"99+"
     * @param textSizeSp 字号（sp）
     * @param paddingDp  文字左右留白（dp），上下留一半
     */
    public void setBadge(String text, int textSizeSp, int paddingDp) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (paddingDp * density);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF3B30"));
        // Radius follows text size, e.g. 10 sp at density 3 gives 30 px.
        background.setCornerRadius(textSizeSp * density);
        target.setBackground(background);
        target.setTextColor(Color.WHITE);
        target.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        target.setGravity(Gravity.CENTER);
        target.setPadding(padding, padding / 2, padding, padding / 2);
        // 一位数时保持圆形
        target.setMinWidth((int) (target.getTextSize() + padding));
        target.setText(text);
    }
}
