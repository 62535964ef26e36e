/*
 * Builds a composite price label in code. The top row holds the current price, three icon slots
 * and an "only n left" text, all but the price hidden at first; the original price is a second
 * child after that row. setText splits the price at its first dot into sign, integer and fraction
 * spans, each sized from priceSize. setPriceSize and setPriceTextSize re-render the last stored
 * price, so size changes apply without passing the price again. showBjVipIcon and showHjVipIcon
 * reveal iv_bj and iv_hj one at a time.
 */
package app.valrelin.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import com.bumptech.glide.Glide;

/**
 * 商品价格：现价（¥、整数、小数分别用priceSize中的字号）、价签图、会员价图标、原价和“仅剩n件”提示。
 * 方向为横排（0）时原价在现价右边，竖排（1）时在下边。
 */
public class PriceTagsView extends LinearLayout {

    private TextView tv_price;
    private ImageView iv_priceTag;
    private ImageView iv_bj;
    private ImageView iv_hj;
    private TextView onlyLeftText;
    private TextView sourceText;
    /** 现价的字号（dp）：¥符号、整数部分、小数部分 */
    private int[] priceSize = new int[]{12, 16, 12};
    /**
     * Last value passed to setText, kept so a size change can re-render it; it is null until
     * setText is called.
     */
    private String price;

    public PriceTagsView(Context context) {
        this(context, null);
    }

    public PriceTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This calls the overridden setOrientation, so gravity is set as well (NO_GRAVITY for
        // vertical).
        setOrientation(VERTICAL);
        int dp4 = dpToPx(4);

        LinearLayout priceLayout = new LinearLayout(context);
        priceLayout.setOrientation(HORIZONTAL);
        priceLayout.setGravity(Gravity.CENTER_VERTICAL);

        tv_price = new TextView(context);
        tv_price.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        tv_price.getPaint().setFakeBoldText(true);
        tv_price.setSingleLine(true);
        priceLayout.addView(tv_price);

        // Icons get a fixed height and a wrap-content width. With adjustViewBounds the width
        // follows the image's aspect ratio, e.g. a 2:1 image at 14dp high takes about 28dp.
        iv_priceTag = createIcon(context, dpToPx(14), dp4);
        // The params made in createIcon are passed explicitly, so the row keeps each icon's height
        // and left margin.
        priceLayout.addView(iv_priceTag, iv_priceTag.getLayoutParams());
        iv_bj = createIcon(context, dpToPx(12), dp4);
        priceLayout.addView(iv_bj, iv_bj.getLayoutParams());
        iv_hj = createIcon(context, dpToPx(12), dp4);
        priceLayout.addView(iv_hj, iv_hj.getLayoutParams());

        onlyLeftText = new TextView(context);
        onlyLeftText.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        onlyLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        onlyLeftText.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.leftMargin = dp4;
        priceLayout.addView(onlyLeftText, leftParams);

        addView(priceLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        sourceText = new TextView(context);
        sourceText.setTextColor(Color.parseColor("#b2b2b2"));
        sourceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        sourceText.setSingleLine(true);
        sourceText.setGravity(Gravity.CENTER_VERTICAL);
        // As the second child, the original price sits below the price row in vertical orientation
        // and to its right in horizontal orientation.
        addView(sourceText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private ImageView createIcon(Context context, int height, int leftMargin) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        params.leftMargin = leftMargin;
        imageView.setLayoutParams(params);
        return imageView;
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        // Horizontal mode centres children vertically so the original price lines up with the
        // price row; vertical mode stacks them with no gravity.
        setGravity(orientation == HORIZONTAL ? Gravity.CENTER_VERTICAL : Gravity.NO_GRAVITY);
    }

    /**
     * 现价，如"59.90"显示为"¥59.90"
     */
    public void setText(String price) {
        this.price = price;
        // Null or empty clears the view, and that same stored value is what setPriceSize will
        // later re-render.
        if (TextUtils.isEmpty(price)) {
            tv_price.setText("");
            return;
        }
        String text = "¥" + price;
        SpannableString span = new SpannableString(text);
        // Trace: "¥59.90" has its dot at index 3, so ¥ spans [0,1), "59" spans [1,3) and ".90",
        // dot included, spans [3,6). "¥59" has no dot, so integerEnd is 3 and no fraction span is
        // set.
        int pointIndex = text.indexOf('.');
        int integerEnd = pointIndex > 0 ? pointIndex : text.length();
        // Passing true makes AbsoluteSizeSpan read the sizes as dp, not pixels.
        span.setSpan(new AbsoluteSizeSpan(sizeAt(0), true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(sizeAt(1), true), 1, integerEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (pointIndex > 0) {
            span.setSpan(new AbsoluteSizeSpan(sizeAt(2), true), pointIndex, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv_price.setText(span);
    }

    private int sizeAt(int index) {
        // The index is clamped to the last entry, so {14} sizes all three parts at 14, and {12,
        // 18} gives the fraction the integer's 18.
        return priceSize[Math.min(index, priceSize.length - 1)];
    }

    public void setPriceSize(int[] priceSize) {
        // A null or empty array is ignored and the previous sizes stay. The array is held by
        // reference, so later edits to it show at the next setText.
        if (priceSize != null && priceSize.length > 0) {
            this.priceSize = priceSize;
            setText(price);
        }
    }

    /**
     * @param textSize 现价文字的基础字号（sp），未按priceSize分段的部分使用
     */
    public void setPriceTextSize(float textSize, int[] priceSize) {
        // The base size is applied before the spans are rebuilt. If priceSize is null or empty,
        // the price is not re-rendered and the old spans keep their sizes.
        tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        setPriceSize(priceSize);
    }

    /**
     * 原价，如"99"显示为"¥99"，为空时清空
     */
    public void setSourceText(String sourcePrice) {
        // Null or empty gives blank text rather than a bare ¥.
        sourceText.setText(TextUtils.isEmpty(sourcePrice) ? "" : "¥" + sourcePrice);
    }

    public TextView getSourceText() {
        return sourceText;
    }

    public TextView getTv_price() {
        return tv_price;
    }

    public void setSourceTextMargins(int left, int top, int right, int bottom) {
        // The cast holds because sourceText is a child of this LinearLayout. Setting the params
        // back makes the new margins take effect in the next layout.
        LayoutParams params = (LayoutParams) sourceText.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        sourceText.setLayoutParams(params);
    }

    /**
     * 价签图片，地址为空时隐藏
     */
    public void setPriceTagImgUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            iv_priceTag.setVisibility(GONE);
        } else {
            iv_priceTag.setVisibility(VISIBLE);
            // Glide loads the image asynchronously into the view, with the request tied to this
            // view's context.
            Glide.with(getContext()).load(url).into(iv_priceTag);
        }
    }

    public ImageView getIv_bj() {
        return iv_bj;
    }

    public ImageView getIv_hj() {
        return iv_hj;
    }

    public void showBjVipIcon() {
        iv_bj.setVisibility(VISIBLE);
        iv_hj.setVisibility(GONE);
    }

    public void showHjVipIcon() {
        iv_hj.setVisibility(VISIBLE);
        iv_bj.setVisibility(GONE);
    }

    public void hideVipIcons() {
        iv_bj.setVisibility(GONE);
        iv_hj.setVisibility(GONE);
    }

    public void setOnlyLeftText(String text) {
        onlyLeftText.setText(text);
        // Any call shows the text, even with an empty string; only hideOnlyLeftText hides it
        // again.
        onlyLeftText.setVisibility(VISIBLE);
    }

    public void hideOnlyLeftText() {
        onlyLeftText.setVisibility(GONE);
    }

    private int dpToPx(float dp) {
        // The result is truncated toward zero, e.g. 4dp at density 2.75 gives 11px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
