/*
 * Styles the price and promotion parts of a product list item. applyPriceStyleByCase is the entry
 * point. It sets the stock hint, orientation and original-price margins on a PriceTagsView and
 * clears the original-price icon. It then picks promotion, BJ or HJ styling by commodity type.
 * Each of those strikes through the original price or applies the single-price visibility,
 * depending on whether the price strings differ. buildPromotionLabel separately fills a
 * TAGFlowLayout with extend tags and a purchase-limit label. One lazily created instance is
 * shared, so a mode set through setMode stays for every later caller.
 */
package app.valrelin.center;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.entity.ExtendTagEntity;
import app.valrelin.entity.PriceConfig;
import app.valrelin.entity.PromotionTextConfig;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.view.TAGFlowLayout;
import app.valrelin.widget.PriceTagsView;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 价格标签帮助类
 */

public class PriceTagHelper {

    /**
     * Public, mutable list of four promotion type codes, filled by the instance initializer of an
     * anonymous ArrayList subclass.
     */
    public static List<Integer> PROMOTION_TYPES = new ArrayList<Integer>() {
        {
            add(5);
            add(6);
            add(8);
            add(10);
        }
    };
    private TextView tagText;
    private static PriceTagHelper instance = null;

    private PriceTagHelper() {
        super();
    }

    /**
     * Read only by addExtendTags, where the value 2 makes extend tags single-line, ellipsized and
     * width-capped. Because the helper is a shared singleton, whatever mode a caller sets stays
     * until another call changes it.
     */
    private int mode;

    /**
     * 获取实例
     */
    public static PriceTagHelper getInstance() {
        // Double-checked creation. The outer check skips locking once the instance exists. The
        // inner check stops two threads that both passed the outer check from each creating an
        // instance.
        if (instance == null) {
            synchronized (PriceTagHelper.class) {
                if (instance == null) {
                    instance = new PriceTagHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Shows the "only N left" text just for stock 1 through 5. Stock 3 shows the hint, while stock
     * 0 or 6 hides it.
     */
    private void updateStockHint(CategoryCommoditiesResult.ListBean item, PriceTagsView iv_price_tags) {
        if (item.getStock() <= 5 && item.getStock() > 0) {
            iv_price_tags.setOnlyLeftText("仅剩" + item.getStock() + "件");
        } else {
            iv_price_tags.hideOnlyLeftText();
        }
    }

    /**
     * 统一处理一二三类价格样式
     */
    public void applyPriceStyle(CategoryCommoditiesResult.ListBean item, PriceTagsView iv_price_tags, PriceConfig config) {
        applyPriceStyleWithType(item, iv_price_tags, config, -1);
    }

    /**
     * Always passes commodity type 1, so this route always ends in applyPromotionPrice.
     * applyPriceStyleByCase does not read storePrice.
     */
    public void applyPriceStyleWithType(CategoryCommoditiesResult.ListBean item, PriceTagsView iv_price_tags, PriceConfig config, int storePrice) {
        applyPriceStyleByCase(item, iv_price_tags, config, 1, storePrice);
    }

    public void applyPriceStyleByCase(CategoryCommoditiesResult.ListBean item, PriceTagsView iv_price_tags, PriceConfig config, int commodityType, int storePrice) {
        // A null config falls back to a default PriceConfig, so the getters below can be called
        // without checks.
        if (config == null) {
            config = new PriceConfig();
        }
        if (config.isShowOnlyLeft()) {
            updateStockHint(item, iv_price_tags);
        } else {
            iv_price_tags.hideOnlyLeftText();
        }

        iv_price_tags.setOrientation(config.getOrientation());
        iv_price_tags.setSourceTextMargins(config.getOriginalPriceLeftMargin(), config.getOriginalPriceTopMargin(), config.getOriginalPriceRightMargin(), config.getOriginalPriceBottomsMargin());
        /** 清除原价图标*/
        iv_price_tags.getSourceText().setCompoundDrawables(null, null, null, null);

        // Type 1 selects promotion styling, 2 the BJ style and 3 the HJ style. Any other value
        // changes only the stock hint, orientation, margins and cleared icon set above.
        switch (commodityType) {
            case 1:
                applyPromotionPrice(item, iv_price_tags, config);
                break;
            case 2:
                applyBjPrice(item.getFinalPrice(), item.getSourcePrice(), iv_price_tags, config);
                break;
            case 3:
                applyHjPrice(item.getFinalPrice(), item.getSourcePrice(), iv_price_tags, config);
                break;
        }
    }

    public void hideTag() {
        if (tagText != null) {
            tagText.setVisibility(View.GONE);
        }
    }


    public void applyPromotionPrice(CategoryCommoditiesResult.ListBean item, PriceTagsView tagsView, PriceConfig config) {
        boolean scopeIsVip = false;
        boolean promotionTypeIsOn = false;
        // Scans every promotion summary. Any entry with scope 1 sets scopeIsVip. Any entry with
        // promotion type 1, 3, 4, 6 or 12 marks the item as promoted. For types {2, 6}, the 6 sets
        // promotionTypeIsOn.
        for (int i = 0; i < item.getPromotionSummaryInfos().size(); i++) {
            CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean promotionSummaryInfosBean = item.getPromotionSummaryInfos().get(i);
            if (promotionSummaryInfosBean.getScope() == 1) {
                scopeIsVip = true;
            }
            if (promotionSummaryInfosBean.getPromotionType() == 1 || promotionSummaryInfosBean.getPromotionType() == 4 || promotionSummaryInfosBean.getPromotionType() == 3
                    || promotionSummaryInfosBean.getPromotionType() == 6|| promotionSummaryInfosBean.getPromotionType() == 12 ) {
                promotionTypeIsOn = true;
            }
        }
        // Without a price map no price styling happens, and the original-price text keeps whatever
        // state it already had.
        if (item.getPriceMap() != null) {
            applyPromotionStrikePrice(promotionTypeIsOn, item.getFinalPrice(), item.getSourcePrice(), item.getPriceMap().getPrice1(), tagsView, scopeIsVip, config);
        }

    }

    /**
     * HJ 价格样式
     */
    public void applyHjPrice(String finalPrice, String sourcePrice, PriceTagsView tagsView, PriceConfig config) {
        if (config == null) {
            config = new PriceConfig();
        }
        // If finalPrice and sourcePrice differ, the source text is shown struck through next to
        // the HJ icon from the config. If they are equal, the VIP icons are hidden and the source
        // text takes the config's single-price visibility.
        if (!StringUtils.isEqual(finalPrice, sourcePrice)) {
            tagsView.getSourceText().setVisibility(View.VISIBLE);
            tagsView.showHjVipIcon();
            tagsView.getIv_hj().setImageResource(config.getHjVipIconRes());
            tagsView.getSourceText().setBackgroundResource(R.color.white);
            tagsView.getSourceText().setTextColor(Color.parseColor(config.getOriginalPriceUnderlineTextColor()));
            tagsView.getSourceText().setTextSize(config.getOriginalPriceUnderlineTextSize());
            // setFlags replaces every paint flag, including anti-aliasing, so anti-aliasing has to
            // be switched back on right after.
            tagsView.getSourceText().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tagsView.getSourceText().getPaint().setAntiAlias(true);
        } else {
            tagsView.hideVipIcons();
            tagsView.getSourceText().setVisibility(config.getSinglePriceBottomVisibility());
        }
    }

    /**
     * BJ 价格样式
     */
    public void applyBjPrice(String finalPrice, String sourcePrice, PriceTagsView tagsView, PriceConfig config) {
        if (config == null) {
            config = new PriceConfig();
        }
        TextView originalTextView = tagsView.getSourceText();
        // Same rule as applyHjPrice, but with the BJ icon. Neither method sets the text, so the
        // caller supplies the original price string.
        if (!StringUtils.isEqual(finalPrice, sourcePrice)) {
            originalTextView.setVisibility(View.VISIBLE);
            tagsView.showBjVipIcon();
            tagsView.getIv_bj().setImageResource(config.getBjVipIconRes());
            originalTextView.setBackgroundResource(R.color.white);
            originalTextView.setTextColor(Color.parseColor(config.getOriginalPriceUnderlineTextColor()));
            originalTextView.setTextSize(config.getOriginalPriceUnderlineTextSize());
            originalTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            originalTextView.getPaint().setAntiAlias(true);
        } else {
            tagsView.hideVipIcons();
            originalTextView.setVisibility(config.getSinglePriceBottomVisibility());
        }

    }

    /**
     * 促销划线价样式
     */
    public void applyPromotionStrikePrice(boolean isPromotion, String finalPrice, String sourcePrice, String price, PriceTagsView tagsView, boolean scopeIsVip, PriceConfig config) {
        if (config == null) {
            config = new PriceConfig();
        }
        TextView originalTextView = tagsView.getSourceText();
        // With a promotion, finalPrice is compared with sourcePrice. Without one, it is compared
        // with price, the price-map value that serves as the tag price.
        if (isPromotion) {
            if (!StringUtils.isEqual(finalPrice, sourcePrice)) {
                // 原价划线
                originalTextView.setVisibility(View.VISIBLE);
                originalTextView.setBackgroundResource(R.color.white);
                originalTextView.setCompoundDrawables(null, null, null, null);
                originalTextView.setTextColor(Color.parseColor(config.getOriginalPriceUnderlineTextColor()));
                originalTextView.setTextSize(config.getOriginalPriceUnderlineTextSize());
                originalTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                originalTextView.getPaint().setAntiAlias(true);
            } else {
                originalTextView.setVisibility(config.getSinglePriceBottomVisibility());
            }
        } else {
            // 吊牌价
            if (!StringUtils.isEqual(finalPrice, price)) {
                // A VIP scope keeps the struck-through look and shows the BJ icon. Otherwise the
                // text is rewritten as the tag price padded with spaces, gets a trailing icon and
                // a rounded background, and is drawn without strike-through.
                if (scopeIsVip) {
                    originalTextView.setVisibility(View.VISIBLE);
                    tagsView.showBjVipIcon();
                    originalTextView.setBackgroundResource(R.color.white);
                    originalTextView.setCompoundDrawables(null, null, null, null);
                    originalTextView.setTextColor(Color.parseColor(config.getOriginalPriceUnderlineTextColor()));
                    originalTextView.setTextSize(config.getOriginalPriceUnderlineTextSize());
                    originalTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    originalTextView.getPaint().setAntiAlias(true);
                } else {
                    originalTextView.setVisibility(View.VISIBLE);
                    originalTextView.setText(" ¥" + price + " ");
                    originalTextView.setCompoundDrawables(null, null, getScaledDrawable(tagsView.getSourceText().getContext(), config.getNormalIconRes()), null);
                    originalTextView.setBackgroundResource(R.drawable.bg_rd_main_main_5d);
                    originalTextView.setTextSize(config.getOriginalPriceTextSize());
                    originalTextView.setTextColor(Color.parseColor(config.getOriginalPriceTextColor()));
                    // Clearing all flags removes a strike-through that an earlier styling of this
                    // same view may have left on its paint.
                    originalTextView.getPaint().setFlags(0);
                    originalTextView.getPaint().setAntiAlias(true);
                }
            } else {
                originalTextView.setVisibility(config.getSinglePriceBottomVisibility());
            }
        }
        // The VIP icons survive only in the branch that showed the BJ icon: no promotion, scope
        // VIP, and finalPrice differing from price. For example, isPromotion false, scopeIsVip
        // true, finalPrice "89" and price "99" keeps the icon. Every other combination hides the
        // icons.
        if (isPromotion || !scopeIsVip || StringUtils.isEqual(finalPrice, price)) {
            tagsView.hideVipIcons();
        }
    }

    /**
     * Bounds are set to the drawable's minimum size because setCompoundDrawables draws with the
     * bounds already on the drawable.
     */
    public Drawable getScaledDrawable(Context context, int bjVipIconRes) {
        Drawable drawable = context.getResources().getDrawable(bjVipIconRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 构建营销信息文案标签
     */
    @SuppressLint("SetTextI18n")
    public String buildPromotionLabel(Context context, CategoryCommoditiesResult.ListBean item, TAGFlowLayout tagFlowLayout, boolean hidePromotionTags,
                                      boolean showLimitBuyNum, boolean showInOneLine, int maxTagCount, PromotionTextConfig promotionTextConfig) {

        // A null text config falls back to defaults so its sizes, colors, paddings and margins can
        // be read unconditionally.
        if (promotionTextConfig == null) {
            promotionTextConfig = new PromotionTextConfig();
        }
        // The layout is emptied first so rebinding does not pile up tags. Extend tags are added
        // before any limit label so they appear first.
        if (tagFlowLayout != null) {
            tagFlowLayout.removeAllViews();
            tagFlowLayout.setSingleLine(showInOneLine);
            if (item == null) {
                return "";
            }
            addExtendTags(item.getExtendTags(), tagFlowLayout);
        }

        List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> infosBeans = item.getPromotionSummaryInfos();
        // The simple limit label is used only when there are no promotion summaries and no extend
        // tags, but the commodity limit is positive. A limit of 2 gives "限购2件".
        if (CollectionUtils.isEmpty(infosBeans)
                && CollectionUtils.isEmpty(item.getExtendTags())
                && tagFlowLayout != null
                && item.getCommodityLimitBuyNum() > 0) {
            // 如果没有营销信息 直接显示 限购
            TextView tv_text = new TextView(context);
            tv_text.setTextSize(promotionTextConfig.getPurchaseTextSize());

            int[] purchasePaddings = promotionTextConfig.getPurchasePaddings();
            // Paddings apply only when at least four values exist, read in left, top, right,
            // bottom order.
            if (purchasePaddings.length >= 4) {
                tv_text.setPadding(purchasePaddings[0], purchasePaddings[1], purchasePaddings[2], purchasePaddings[3]);
            }
            tv_text.setTextColor(context.getResources().getColor(promotionTextConfig.getPurchaseTextColor()));

            ViewGroup.MarginLayoutParams layoutParams = createMargins(promotionTextConfig.getMargins());

            setLimitBuyTextSimple(item.getCommodityLimitBuyNum(), tv_text);
            tagFlowLayout.addView(tv_text, layoutParams);
            return "";
        }

        // Nothing assigns typeName except an empty string, so every return from this method gives
        // "".
        String typeName = "";
        if (infosBeans != null) {
            CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean summaryInfosBean = null;

            if (infosBeans != null && infosBeans.size() > 1) {
                // 促销类型为 4 的排在最前, 其余按类型升序
                int saleOffIndex = -1;
                // Only the first type-4 entry is moved to the front, and the list is sorted in
                // place. Types [8, 4, 1, 4] become [8, 1, 4] after removal, [1, 4, 8] after
                // sorting, and [4, 1, 4, 8] after reinsertion.
                for (int i = 0; i < infosBeans.size(); i++) {
                    if (infosBeans.get(i).getPromotionType() == 4) {
                        saleOffIndex = i;
                        summaryInfosBean = infosBeans.get(i);
                        break;
                    }
                }
                if (saleOffIndex != -1) {
                    infosBeans.remove(saleOffIndex);
                }
                // Subtraction works as the comparator because promotion type codes are small ints
                // that cannot overflow here.
                Collections.sort(infosBeans, (bean1, bean2) -> bean1.getPromotionType() - bean2.getPromotionType());
                if (saleOffIndex != -1) {
                    if (summaryInfosBean != null) {
                        infosBeans.add(0, summaryInfosBean);
                    }
                }
            }
            // Only the first entry after reordering decides the limit text, so a type-4 entry
            // takes priority.
            if (showLimitBuyNum) {
                ViewGroup.MarginLayoutParams layoutParams = createMargins(promotionTextConfig.getMargins());
                boolean needShow = true;
                TextView tv_text = new TextView(context);
                tv_text.setTextSize(promotionTextConfig.getPurchaseTextSize());
                // An empty summary list returns before any label is created or added.
                if (CollectionUtils.isEmpty(infosBeans)) {
                    typeName = "";
                    return typeName;
                } else {
                    needShow = setLimitBuyText(infosBeans.get(0).getLimitBuyNum(), infosBeans.get(0).getPromotionType(), infosBeans.get(0).isOverLimitAvailable(), tv_text);
                }
                int[] purchasePaddings = promotionTextConfig.getPurchasePaddings();
                if (purchasePaddings.length >= 4) {
                    tv_text.setPadding(purchasePaddings[0], purchasePaddings[1], purchasePaddings[2], purchasePaddings[3]);
                }
                tv_text.setTextColor(context.getResources().getColor(promotionTextConfig.getPurchaseTextColor()));
                // A maxTagCount of -1 means no cap. Otherwise the label is added only while the
                // layout has fewer children than the cap. With a cap of 3 and three extend tags
                // already added, the label is skipped. It is also skipped when setLimitBuyText
                // reported nothing to show.
                if (tagFlowLayout != null && (maxTagCount == -1 || tagFlowLayout.getChildCount() < maxTagCount) && needShow) {
                    tagFlowLayout.addView(tv_text, layoutParams);
                }
            }

        }
        return typeName;
    }


    /**
     * Returns true only for a null or empty list. buildPromotionLabel does not use the result.
     */
    private boolean addExtendTags(List<ExtendTagEntity> extendTags, TAGFlowLayout tagFlowLayout) {
        boolean noNeedJumpToShowInfo = false;
        if (CollectionUtils.isEmpty(extendTags)) {
            noNeedJumpToShowInfo = true;
        } else {
                Context context = tagFlowLayout.getContext();
                int dimen1 = DecorationPageManager.dimenToPx(R.dimen.dp_1);
                int dimen4 = DecorationPageManager.dimenToPx(R.dimen.dp_4);
                for (int i = 0; i < extendTags.size(); i++) {
                    ExtendTagEntity e = extendTags.get(i);
                    TextView tagTv = new TextView(context);
                    // In mode 2 each tag is one line, ellipsized at the end, at most four ems and
                    // at most half the layout's current width. The layout is also forced to
                    // single-line.
                    if (mode==2) {
                        tagTv.setMaxLines(1);
                        tagFlowLayout.setSingleLine(true);
                        tagTv.setMaxWidth(tagFlowLayout.getWidth() / 2);
                        tagTv.setEllipsize(TextUtils.TruncateAt.END);
                        tagTv.setMaxEms(4);
                    }
                    tagTv.setPadding(dimen4, dimen1, dimen4, dimen1);
                    tagTv.setText(e.getValue());
                    tagTv.setTextSize(13);
                    GradientDrawable myGrad = new GradientDrawable();
                    // Each tag's background and text colors must be strings Color.parseColor
                    // accepts; otherwise it throws IllegalArgumentException.
                    myGrad.setColor(Color.parseColor(e.getBgcolor()));
                    myGrad.setCornerRadius(DecorationPageManager.dimenToPx(R.dimen.dp_3));
                    tagTv.setBackground(myGrad);
                    tagTv.setTextColor(Color.parseColor(e.getTxtcolor()));
                    // Left margin is 4dp in pixels; the top margin of 5 is passed as raw pixels.
                    tagFlowLayout.addView(tagTv,createMargins(dimen4,5));
                }
        }
        return noNeedJumpToShowInfo;
    }

    /**
     * For a positive limit, types 1, 4, 5 and 6 show a purchase-limit text and type 8 a
     * group-limit text. Both switch to the "discount on N items" text when isOverLimitAvailable is
     * true. Type 12 hides the view but still returns true. Other types show the plain purchase
     * limit. Limit 2 with type 8 and no over-limit gives "限拼2件". A limit of 0 or less hides the
     * view and returns false.
     */
    @SuppressLint("SetTextI18n")
    public boolean setLimitBuyText(int limitBuyNum, int promotionType, boolean isOverLimitAvailable, TextView tv_main_store_sell_promotion) {
        boolean needShow = false;
        if (tv_main_store_sell_promotion != null) {
            if (limitBuyNum > 0) {
                tv_main_store_sell_promotion.setVisibility(View.VISIBLE);
                if (promotionType == 5 || promotionType == 6 || promotionType == 4 || promotionType == 1) {
                    tv_main_store_sell_promotion.setText(isOverLimitAvailable ? ("限" + limitBuyNum + "件优惠") : "限购" + limitBuyNum + "件");
                } else if (promotionType == 8) {
                    tv_main_store_sell_promotion.setText(isOverLimitAvailable ? ("限" + limitBuyNum + "件优惠") : "限拼" + limitBuyNum + "件");
                } else if (promotionType == 12) {
                    tv_main_store_sell_promotion.setVisibility(View.GONE);
                } else {
                    tv_main_store_sell_promotion.setText("限购" + limitBuyNum + "件");
                }
                needShow = true;
            } else {
                tv_main_store_sell_promotion.setVisibility(View.GONE);
            }
        }
        return needShow;
    }

    /**
     * Same as setLimitBuyText without type rules: a positive limit always shows "限购N件", and zero
     * or less hides the view. A null view returns false.
     */
    public boolean setLimitBuyTextSimple(int limitBuyNum, TextView tv_main_store_sell_promotion) {
        boolean needShow = false;
        if (tv_main_store_sell_promotion != null) {
            if (limitBuyNum > 0) {
                tv_main_store_sell_promotion.setVisibility(View.VISIBLE);
                tv_main_store_sell_promotion.setText("限购" + limitBuyNum + "件");
                needShow = true;
            } else {
                tv_main_store_sell_promotion.setVisibility(View.GONE);
            }
        }
        return needShow;
    }

    /**
     * Fills margins in left, top, right, bottom order from however many values are given, and
     * missing ones stay 0. (8, 5) sets left 8 and top 5 and leaves right and bottom at 0.
     */
    private ViewGroup.MarginLayoutParams createMargins(int... margins) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (margins.length > 0) {
            layoutParams.leftMargin = margins[0];
        }
        if (margins.length > 1) {
            layoutParams.topMargin = margins[1];
        }
        if (margins.length > 2) {
            layoutParams.rightMargin = margins[2];
        }
        if (margins.length > 3) {
            layoutParams.bottomMargin = margins[3];
        }
        return layoutParams;
    }

    public void applyTextConfig(Context context, TextView tvContent, PromotionTextConfig config) {
        if (config != null) {
            tvContent.setTextColor(context.getResources().getColor(config.getContentTextColor()));
            // Max ems is applied only for a positive value, so a zero or negative config keeps the
            // view's own setting.
            if (config.getMaxEms() > 0) {
                tvContent.setMaxEms(config.getMaxEms());
            }
            tvContent.setMaxLines(config.getMaxLines());
            int[] paddings = config.getPaddings();
            if (paddings.length >= 4) {
                // Horizontal padding applies only when the config has a frame, so unframed text
                // sits flush. Vertical padding always applies.
                tvContent.setPadding(config.isHasFrame() ? paddings[0] : 0, paddings[1], config.isHasFrame() ? paddings[2] : 0, paddings[3]);
            }
            tvContent.setEllipsize(config.getTruncateAt());
            tvContent.setTextSize(config.getContentTextSize());
            if (config.isHasFrame()) {
                tvContent.setBackground(context.getResources().getDrawable(config.getFrameRes()));
            }
        }
    }

    /**
     * Returns this so it can be chained with the call that follows. The mode stays on the shared
     * instance.
     */
    public PriceTagHelper setMode(int mode) {
        this.mode = mode;
        return this;
    }
}
