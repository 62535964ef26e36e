/*
 * Two-text block, with a name line and a tag line, inflated from view_decoration_text. Its chained
 * setters change line count, text sizes, colours and boldness of those views. setTexts works out
 * from the tag whether it is an http address and then passes the name to setTextsWithUrlFlag,
 * which writes it.
 */
package app.valrelin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.widget.TextSpanStyle;

import butterknife.Bind;
import butterknife.ButterKnife;

public class DecorationTextView extends ConstraintLayout {

    @Bind(R.id.name)
    TextView commodityName;
    @Bind(R.id.tag)
    TextView tag;

    private int margin = DecorationPageManager.getDp5();

    public DecorationTextView(Context context) {
        super(context);
        initView();
    }

    public DecorationTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DecorationTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_decoration_text, this);
        ButterKnife.bind(this);
    }

    public DecorationTextView reset() {
        return this;
    }

    public DecorationTextView configure(int width, int height) {
        return this;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public TextView getCommodityTextView() {
        return commodityName != null ? commodityName : null;
    }

    public TextView getTagTextView() {
        return tag != null ? tag : null;
    }

    public DecorationTextView setCommodityMaxLines(int maxLines) {
        getCommodityTextView().setMaxLines(maxLines);
        return this;
    }

    /**
     * The one-argument setTextSize takes scaled-pixel (sp) units.
     */
    public DecorationTextView setTextSizes(float commoditySize, float tagSize) {
        getCommodityTextView().setTextSize(commoditySize);
        getTagTextView().setTextSize(tagSize);
        return this;
    }

    /**
     * The arguments are colour resource ids resolved through getResources().getColor, not colour
     * values.
     */
    public DecorationTextView setTextColors(int commodity, int tag) {
        getCommodityTextView().setTextColor(getResources().getColor(commodity));
        getTagTextView().setTextColor(getResources().getColor(tag));
        return this;
    }

    public DecorationTextView setCommodityBold() {
        if (getCommodityTextView() != null) {
            getCommodityTextView().getPaint()
                    .setFakeBoldText(true);
        }
        return this;
    }

    @SuppressLint("SetTextI18n")
    public void setTexts(String tag, String commodityName) {
        // Example: a tag starting with http gives displayIcon true, while a plain word, an empty
        // string or null gives false. TextUtils.isEmpty handles null before startsWith is called.
        boolean displayIcon = !TextUtils.isEmpty(tag) && tag.startsWith("http");
        setTextsWithUrlFlag(tag, commodityName, displayIcon);
    }

    public void setTextsWithUrlFlag(String tag, String commodityName, boolean displayIcon) {
        // The name is written only when both text views are bound.
        if (this.tag != null && this.commodityName != null) {
            this.commodityName.setText(commodityName);
        }
    }

    /**
     * The span covers only the first character (0 to 1), so the name must be non-empty or setSpan
     * throws.
     */
    private void setStyledName(String commodityName, TextSpanStyle textSpanStyle) {
        SpannableString spannableString = new SpannableString(commodityName);
        spannableString.setSpan(textSpanStyle, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.commodityName.setText(spannableString);
    }

}
