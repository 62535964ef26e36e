/*
 * Five star images whose opacity shows a score. setStar rounds the score and leaves that many
 * leading stars opaque, dimming the rest to 30%.
 */
package app.valrelin.business.productdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.R;

/**
 * 评价星级：5颗星，未达到的星半透明
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.img_star);
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setStar(0);
    }

    /**
     * @param star 分数，四舍五入到整颗星
     */
    public void setStar(float star) {
        // Math.round rounds halves up, so 3.5 lights four stars and 3.4 lights three. Above 5
        // lights all five; 0 or below lights none.
        int count = Math.round(star);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i < count ? 1f : 0.3f);
        }
    }
}
