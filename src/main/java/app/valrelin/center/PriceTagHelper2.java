/*
 * Fills a PriceTagsView from a commodity list item, styled by a PriceConfig. bindPrice picks one
 * of three layouts by type. EVENT_PRICE shows the final price as the main text with a grey,
 * struck-through source price. SPIKE_PRICE puts the source price in the main text and the final
 * price in a white-on-badge label with an icon. Any other type goes to bindNormalPrice, which
 * hides the secondary price when it matches the main one or is empty. bindSimplePrice does the
 * same stock, orientation and margin setup and then always takes the normal path. buildSizedText
 * is a standalone helper that sizes parts of a price string.
 */
package app.valrelin.center;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.PriceConfig;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.widget.PriceTagsView;

import com.sylarix.androidframe.common.text.StringUtils;

public class PriceTagHelper2 {
    public static final int SPIKE_PRICE = 1;//秒杀价
    public static final int EVENT_PRICE = 2;//活动价

    private static PriceTagHelper2 instance;

    private PriceTagHelper2() {
    }

    public static PriceTagHelper2 getInstance() {
        if (instance == null) {
            synchronized (PriceTagHelper2.class) {
                if (instance == null) {
                    instance = new PriceTagHelper2();
                }
            }
        }
        return instance;
    }

    /**
     * priceConfig must be non-null here, because it is dereferenced at once. bindSimplePrice and
     * bindSourcePrice swap in a default PriceConfig for null; this method does not.
     */
    public void bindPrice(CategoryCommoditiesResult.ListBean data, PriceTagsView priceTagsView, int type, PriceConfig priceConfig) {

        if (priceConfig.isShowOnlyLeft()) {
            bindStockText(data, priceTagsView);
        } else {
            priceTagsView.hideOnlyLeftText();
        }

        //设置方向
        priceTagsView.setOrientation(priceConfig.getOrientation());
        TextView sourceText = priceTagsView.getSourceText();
        sourceText.setVisibility(View.VISIBLE);
        //边距
        priceTagsView.setSourceTextMargins(priceConfig.getOriginalPriceLeftMargin(), priceConfig.getOriginalPriceTopMargin(),
                priceConfig.getOriginalPriceRightMargin(), priceConfig.getOriginalPriceBottomsMargin());
        // Clears an icon left by an earlier SPIKE_PRICE bind on the same view, since only that
        // branch sets one.
        sourceText.setCompoundDrawables(null, null, null, null);

        // The defaults are 13 and 12. A special deal replaces them with config sizes. textSize is
        // used only by EVENT_PRICE and spikeTextSize only by SPIKE_PRICE.
        float textSize = 13;
        if (priceConfig.isSpecialDeal()) {
            textSize = priceConfig.getOriginalPriceUnderlineTextSize();
        }

        float spikeTextSize = 12;
        if (priceConfig.isSpecialDeal()) {
            spikeTextSize = priceConfig.getOriginalPriceTextSize();
        }

        if (type == EVENT_PRICE) {
            priceTagsView.setText(data.getFinalPrice());
            priceTagsView.setSourceText(data.getSourcePrice());

            sourceText.setBackgroundResource(R.color.white);
            sourceText.setTextColor(Color.parseColor("#b2b2b0"));
            //原价划线
            sourceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            sourceText.setTextSize(textSize);
            sourceText.getPaint().setAntiAlias(true);
        } else if (type == SPIKE_PRICE) {
            priceTagsView.setText(data.getSourcePrice());
            // The spaces pad the price inside the bg_spike_price badge.
            sourceText.setText(" ¥" + data.getFinalPrice() + " ");
            //秒杀价
            Drawable drawable = createIconDrawable(sourceText.getContext(), priceConfig.getExpandIconRes());
            sourceText.setCompoundDrawables(null, null, drawable, null);
            sourceText.setBackgroundResource(R.drawable.bg_spike_price);
            sourceText.setTextColor(Color.parseColor("#ffffff"));
            sourceText.setTextSize(spikeTextSize);
            // Flags set to 0 remove a strike-through left by an earlier event or normal bind;
            // anti-aliasing is then restored.
            sourceText.getPaint().setFlags(0);
            sourceText.getPaint().setAntiAlias(true);
        } else {
            priceTagsView.setText(data.getFinalPrice());
            sourceText.setText(data.getSourcePrice());
            // The texts set just above stay in place when the item's price map is null. In that
            // case the source price remains visible with whatever paint and colour the view
            // already had.
            bindNormalPrice(data, priceTagsView, priceConfig);
        }
    }

    public void bindNormalPrice(CategoryCommoditiesResult.ListBean data, PriceTagsView priceTagsView, PriceConfig priceConfig) {
        if (data.getPriceMap() != null) {
            // The final price goes in as the first price and the source price as the second, with
            // an empty template string.
            bindSourcePrice((data.getPromotionSummaryInfos() != null && !data.getPromotionSummaryInfos().isEmpty())
                    , data.getFinalPrice(), data.getSourcePrice(), "", priceTagsView, priceConfig);
        }
    }

    private void bindSourcePrice(boolean hasPromotion, String finalMinPrice, String finalMaxPrice,
                                 String templatePriceStr, PriceTagsView priceTagsView,
                                 PriceConfig priceConfig) {
        // A null config falls back to default PriceConfig values.
        if (priceConfig == null) {
            priceConfig = new PriceConfig();
        }

        TextView sourcePriceView = priceTagsView.getSourceText();
        // Example: final "99" with source "99" (or an empty source) hides the source view and
        // shows "99". Final "59" with source "99" shows "59" as the main text and " ¥99" struck
        // through beside it.
        if (StringUtils.isEqual(finalMinPrice, finalMaxPrice) || StringUtils.isEmpty(finalMaxPrice)) {
            sourcePriceView.setVisibility(View.GONE);
            priceTagsView.setText(finalMinPrice);

            priceTagsView.getIv_bj().setVisibility(View.GONE);
            priceTagsView.getIv_hj().setVisibility(View.GONE);
        } else {
            sourcePriceView.setVisibility(View.VISIBLE);
            sourcePriceView.setText(" ¥" + finalMaxPrice);
            //原价划线
            sourcePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //去锯齿
            sourcePriceView.getPaint().setAntiAlias(true);
            // The config colour must be a string Color.parseColor accepts, such as "#RRGGBB";
            // otherwise it throws.
            sourcePriceView.setTextColor(Color.parseColor(priceConfig.getOriginalPriceUnderlineTextColor()));
            sourcePriceView.setTextSize(priceConfig.getOriginalPriceUnderlineTextSize());

            priceTagsView.getTv_price().setVisibility(View.VISIBLE);
            priceTagsView.setText(finalMinPrice);
        }
    }

    /**
     * 首字符、整数部分、小数部分分别使用textSizes中的字号
     */
    public SpannableString buildSizedText(String text, int... textSizes) {
        // The sizes are in dp because the span flag is true. Example: "¥12.50" with sizes 12, 18,
        // 12 gives "¥" at 12, "12" (indices 1–3) at 18, and ".50" (3–6) at 12. Empty text, a '.'
        // at index 0, or fewer sizes than needed throw inside the try. Any spans set before the
        // failure are kept.
        SpannableString spanStr = new SpannableString(text);
        try {
            spanStr.setSpan(new AbsoluteSizeSpan(textSizes[0], true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            int end = text.length();
            int firstPointIndex = -1;
            if (text.contains(".")) {
                firstPointIndex = text.indexOf(".");
                end = firstPointIndex;
            }
            spanStr.setSpan(new AbsoluteSizeSpan(textSizes[1], true), 1, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (firstPointIndex != -1) {
                spanStr.setSpan(new AbsoluteSizeSpan(textSizes[2], true), firstPointIndex, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return spanStr;
    }

    private Drawable createIconDrawable(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // Bounds are required because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws nothing without them.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    public void bindStockText(CategoryCommoditiesResult.ListBean data, PriceTagsView priceTagsView) {
        // Only stock from 1 to 5 shows the "仅剩N件" label; zero, negative stock or more than 5 hides
        // it.
        if (data.getStock() <= 5 && data.getStock() > 0) {
            priceTagsView.setOnlyLeftText("仅剩" + data.getStock() + "件");
        } else {
            priceTagsView.hideOnlyLeftText();
        }
    }

    /**
     * Unlike bindPrice, this does not force the source view visible or reset its colour or paint.
     * All price styling comes from bindNormalPrice, and that sets nothing when the price map is
     * null.
     */
    public void bindSimplePrice(CategoryCommoditiesResult.ListBean data, PriceTagsView priceTagsView, PriceConfig priceConfig) {
        if (priceConfig == null) {
            priceConfig = new PriceConfig();
        }
        if (priceConfig.isShowOnlyLeft()) {
            bindStockText(data, priceTagsView);
        } else {
            priceTagsView.hideOnlyLeftText();
        }

        //设置方向
        priceTagsView.setOrientation(priceConfig.getOrientation());
        //边距
        priceTagsView.setSourceTextMargins(priceConfig.getOriginalPriceLeftMargin(), priceConfig.getOriginalPriceTopMargin(),
                priceConfig.getOriginalPriceRightMargin(), priceConfig.getOriginalPriceBottomsMargin());
        priceTagsView.getSourceText().setCompoundDrawables(null, null, null, null);

        bindNormalPrice(data, priceTagsView, priceConfig);
    }

}
