/*
 * Shows a sold count and a stock count as two text views split by a divider line, styled from XML
 * attributes. The constructor reads colours, sizes, flags and gravity, then inflates and binds the
 * children before styling or hiding them. Both content setters go through setHighlightedText,
 * which highlights the first number, abbreviates it with 万 from 10000 up, and hides that side when
 * the number reads as zero.
 */
package app.valrelin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: 消库存的view，显示：已售及库存信息
 */

public class StockView extends ConstraintLayout{

    @Bind(R.id.stock)
    TextView stock;

    @Bind(R.id.saleCount)
    TextView saleCount;

    @Bind(R.id.line)
    View line;

    /**
     * Colour and pixel size applied only to the matched number; the size falls back to the plain
     * text size when the attribute is 0 or absent.
     */
    private int highlightColor;
    private int highlightSize;
    /**
     * When true, the stock side and divider are hidden and setStockContent does nothing;
     * onlyShowStock mirrors this for the sale side.
     */
    private boolean onlyShowSale;
    private boolean onlyShowStock;
    private Pattern numberPattern;//匹配数字

    public StockView(Context context) {
        this(context, null);
    }

    public StockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Indexes 0 to 6 below are positions within the StockView styleable array, not attribute
        // ids.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StockView);
        int textColor = ta.getColor(0, getResources().getColor(R.color.tv_color_333));
        highlightColor = ta.getColor(1, getResources().getColor(R.color.clear_bt));
        int textSize = ta.getDimensionPixelSize(2, getResources().getDimensionPixelSize(R.dimen.tv_size_13));
        highlightSize = ta.getDimensionPixelSize(3, 0);
        onlyShowSale = ta.getBoolean(4, false);
        onlyShowStock = ta.getBoolean(5, false);
        // -1 when unset, which matches no case in the switch and leaves the sale text's gravity as
        // the layout defines it.
        int gravity = ta.getInt(6, -1);

        //高亮字的大小默认跟背后跟着的单位文字一致
        if (highlightSize == 0) highlightSize = textSize;
        ta.recycle();

        // The children exist only after this inflate and bind, so the styling below must follow
        // it; sizes are raw pixels, hence COMPLEX_UNIT_PX.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_stock, this));
        saleCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        stock.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        saleCount.setTextColor(textColor);
        stock.setTextColor(textColor);

        if (onlyShowSale) hideStockViews();
        if (onlyShowStock) hideSaleViews();

        // Gravity applies only to the sale text: 0 is start, 1 end, 2 center.
        switch (gravity) {
            case 0:
                saleCount.setGravity(Gravity.START);
                break;
            case 1:
                saleCount.setGravity(Gravity.END);
                break;
            case 2:
                saleCount.setGravity(Gravity.CENTER);
                break;
        }
    }

    public void setOnlyShowSale(boolean onlyShowSale) {
        this.onlyShowSale = onlyShowSale;
        if (onlyShowSale) hideStockViews();
    }

    public void setOnlyShowStock(boolean onlyShowStock) {
        this.onlyShowStock = onlyShowStock;
        if (onlyShowStock) hideSaleViews();
    }

    private void hideStockViews() {
        if (line != null) {
            line.setVisibility(GONE);
        }
        if (stock != null) {
            stock.setVisibility(GONE);
        }
    }

    private void hideSaleViews() {
        if (line != null) {
            line.setVisibility(GONE);
        }
        if (saleCount != null) {
            saleCount.setVisibility(GONE);
        }
    }

    /**
     * description:设置已销售数
     */
    public void setSaleCountContent(String content) {
        if (!onlyShowStock) {
            setHighlightedText(saleCount, content, true);
        }
    }

    /**
     * description:设置库存数
     */
    public void setStockContent(String content) {
        if (!onlyShowSale) {
            setHighlightedText(stock, content, false);
        }

    }

    //高亮显示文本内容中的数字,数字为0时，隐藏对应的view
    private void setHighlightedText(TextView view, String content, boolean isSaleTextView) {
        if (content == null || view == null) return;
        if (numberPattern == null) {
            numberPattern = Pattern.compile("\\d+");//匹配数字
        }
        // Only the first run of digits is examined; later numbers stay plain.
        Matcher m = numberPattern.matcher(content);
        if (m.find()) {
            // Compares strings rather than numbers: "5" passes, while "0" fails and hides this
            // side together with the divider.
            if (m.group().compareTo("0") > 0) {
                int start = m.start();
                int end = m.end();
                // Example: "sold 12345 pcs" matches 12345 at start 5; 12345 / 10000 rounded
                // half-up to 2 places is 1.23, giving "sold 1.23万 pcs", and end becomes the index
                // after 万, 10, so the span covers "1.23万". Start stays valid because text before
                // the number is unchanged.
                if (Integer.valueOf(m.group()) >= 10000) {//不小于1w
                    content = content.replace(m.group(), new BigDecimal(m.group()).divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP).toString() + "万");
                    end = content.indexOf("万") + 1;
                }
                SpannableString spannableString = new SpannableString(content);
                spannableString.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(highlightSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(spannableString);
                view.setVisibility(VISIBLE);
                // The divider returns only if the other side is already visible, so setting one
                // count alone shows no dangling line.
                TextView other = isSaleTextView ? stock : saleCount;
                if (line != null && other != null && other.getVisibility() == VISIBLE) {
                    line.setVisibility(VISIBLE);
                }
            } else {
                if (isSaleTextView) {
                    hideSaleViews();
                } else {
                    hideStockViews();
                }
            }
        } else {
            // Text without digits is shown unstyled, and visibility is left unchanged.
            view.setText(content);
        }
    }

}
