/*
 * Binds one commodity card's views: image, name, commission, promotion tags, prices, stock and
 * sales counts, share buttons and item clicks. A single shared instance holds the current
 * commodity, its decoration extension, the price and promotion configs, the context and a display
 * mode, and most setters read that state rather than taking it as arguments. Callers must bind in
 * order for each card: bindCommodity first, which resets the extension and display mode, then
 * bindExtendEntity and setContext, then the chained setters. addPromotionViews reorders the
 * commodity's promotion list and fills a TAGFlowLayout with extend tags, promotion labels and a
 * limit-buy label, and bindTags uses the label text it returns. The share handlers reuse a QR url
 * already cached on the commodity or request one from the server before opening the share menu.
 */
package app.valrelin.center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseObserver;
import app.valrelin.business.decoration.DecorationJumper;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.help.TimeHelper;
import app.valrelin.core.AppSettings;
import app.valrelin.dialog.LoadingDialog;
import app.valrelin.entity.CommodityConfig;
import app.valrelin.entity.CommodityTag;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.ExtendTagEntity;
import app.valrelin.entity.PriceConfig;
import app.valrelin.entity.PromotionTextConfig;
import app.valrelin.entity.SelectEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.user.UserSession;
import app.valrelin.util.ZhugeTracker;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.net.BaseFuc;
import app.valrelin.new_view.rongyun_im.IMLocationChoosedTipDialog;
import app.valrelin.view.DecorationTextView;
import app.valrelin.view.TAGFlowLayout;
import app.valrelin.view.store.GoodsShareDialog;
import app.valrelin.widget.PriceTagsView;
import app.valrelin.widget.StockView;
import app.valrelin.widget.SubscriptView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * All state lives on one shared object, so every card must be rebound before its setters run, or
 * values from the previously bound card are used.
 */
public class CommodityViewHelper {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static CommodityViewHelper instance;
    /**
     * The card being bound. loadCommodityImage, bindTags, bindPriceTagsWithOrientation and
     * setBuyErrorIcon dereference it without a null check, so bindCommodity must be called before
     * them.
     */
    private CategoryCommoditiesResult.ListBean commodity;
    /**
     * Replaced by a fresh instance on each bindCommodity, and bindExtendEntity ignores null, so
     * after construction this field is never left null by the shown code.
     */
    private DecorationExtendEntity extendEntity = new DecorationExtendEntity();
    /**
     * Not reset by bindCommodity, so one card's price settings carry over to the next until
     * setPriceStyle or setPriceConfig replaces them; ensurePriceConfig creates it lazily.
     */
    private PriceConfig priceConfig;
    /**
     * Shared across cards and mutated in place: bindTags overwrites its max ems and
     * addPromotionViews toggles its frame flag on every promotion view.
     */
    private PromotionTextConfig promotionTextConfig;
    /**
     * One dialog shared by all share handlers; each handler dismisses it and sets it to null, so
     * the next click builds a new one bound to that click's activity or context.
     */
    private LoadingDialog loadingDialog;
    private GoodsShareDialog storeHelper;
    /**
     * Replaced by a new dialog on every showShareByIm call.
     */
    private IMLocationChoosedTipDialog imTipDialog;
    /**
     * Passed to image loading, promotion views and click tracking; must be set with setContext
     * before bindTags or loadImage run.
     */
    private Context context;
    /**
     * Reset to -1 by bindCommodity; bindSaleStock prepends a formatted start time to the gift text
     * only when this equals 5.
     */
    private int displayMode = -1;

    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static CommodityViewHelper getInstance() {
        if (instance == null) {
            synchronized (CommodityViewHelper.class) {
                if (instance == null) {
                    instance = new CommodityViewHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Only the display mode and the extension entity are reset here; the price config, promotion
     * config and context persist from earlier cards.
     */
    public CommodityViewHelper bindCommodity(CategoryCommoditiesResult.ListBean commodity) {
        this.commodity = commodity;
        displayMode = -1;
        this.extendEntity = new DecorationExtendEntity();
        return this;
    }

    /**
     * Copies the extension's tag list onto the commodity because addPromotionViews reads tags from
     * the commodity, not from the extension. Must follow bindCommodity, or the tags land on the
     * previously bound commodity or nowhere.
     */
    public CommodityViewHelper bindExtendEntity(DecorationExtendEntity extendEntity) {
        if (extendEntity != null) {
            this.extendEntity = extendEntity;
            if (commodity != null) {
                commodity.setExtendTags(extendEntity.getTagList());
            }
        }
        return this;
    }

    @SuppressLint("CheckResult")
    public CommodityViewHelper setSubscriptTags(SubscriptView subscriptView, List<CommodityTag> tags) {
        if (subscriptView != null) {
            subscriptView.setSubscripts(tags);
        }
        return this;
    }

    @SuppressLint("CheckResult")
    public CommodityViewHelper applySubscriptTags(SubscriptView subscriptView) {
        if (subscriptView == null || commodity == null) {
            return this;
        }
        setSubscriptTags(subscriptView, commodity.getCommodityTags());
        return this;
    }

    @SuppressLint("CheckResult")
    public CommodityViewHelper loadCommodityImage(ImageView img, RequestOptions options, Drawable drawable, int scale, int dimen) {
        loadImage(img, commodity.getCommodityUrl(), options, drawable, scale, dimen);
        return this;
    }

    @SuppressLint("CheckResult")
    public CommodityViewHelper loadImage(ImageView img, String url, RequestOptions options, Drawable drawable, int scale, int dimen) {
        DecorationPageManager.loadImage(context, url, img, scale, dimen, options, drawable);
        return this;
    }

    public CommodityViewHelper setCommodityName(TextView commodityNameView) {
        if (commodity != null && commodityNameView != null) {
            commodityNameView.setText(commodity.getCommodityName());
        }
        return this;
    }

    @SuppressLint("")
    public CommodityViewHelper setCommissionVisibility(View container, TextView commissionTv) {
        if (commodity == null || commissionTv == null || container == null) {
            return this;
        }
        if (TextUtils.isEmpty(commodity.getMembersCommission())) {
            container.setVisibility(View.GONE);
        } else {
            if (Double.valueOf(commodity.getMembersCommission()) > 0) {
                container.setVisibility(View.VISIBLE);
                commissionTv.setText(commodity.getMembersCommission() + "");
            } else {
                container.setVisibility(View.GONE);
            }
        }
        return this;
    }

    @SuppressLint("")
    public CommodityViewHelper setCommissionText(TextView commissionTv, int... size) {
        if (commodity == null || commissionTv == null) {
            return this;
        }
        String commission = commodity.getMembersCommission() + "";
        commissionTv.setText(PriceTagHelper2.getInstance().buildSizedText(commission, size));
        return this;
    }

    /**
     * setTagText shows the normal tag view only when the promotion text is a member of this list.
     */
    private static final List<String> allowedTagTexts = new ArrayList<String>() {{
        add("");
    }};

    /**
     * Same as bindTags with CommodityConfig.COMMODITY_TAG_PRE as the only text the promotion label
     * is matched against.
     */
    public CommodityViewHelper bindTagsAndLabel(TAGFlowLayout tagLayout, TextView normalTag, DecorationTextView newTag,
                                                boolean showExtend,
                                                boolean showGoingBuy,
                                                int maxWidth,
                                                boolean isOneRow) {
        bindTags(tagLayout, normalTag, newTag, showExtend, showGoingBuy, maxWidth, isOneRow, CommodityConfig.COMMODITY_TAG_PRE);
        return this;
    }

    /**
     * Lazily creates the shared promotion config so later calls can mutate it without null checks.
     */
    public CommodityViewHelper ensurePromotionConfig() {
        if (promotionTextConfig == null) {
            promotionTextConfig = new PromotionTextConfig();
        }
        return this;
    }

    /**
     * Renders the promotion tags, then decides the prefix tag on the name view: a corner label
     * image url from the extension wins; otherwise an empty promotion text clears the tag;
     * otherwise the text is kept only if it contains one of containsTexts, and the chosen text
     * also picks the tag background. With no containsTexts the varargs array is empty, so nothing
     * matches and the tag is set to an empty string.
     */
    public CommodityViewHelper bindTags(TAGFlowLayout tagLayout, TextView tagTextView, DecorationTextView newTagTextView,
                                        boolean showExtend,
                                        boolean showGoingBuy,
                                        int maxWidth,
                                        boolean isOneRow,
                                        String... containsTexts) {
        ensurePromotionConfig();
        // The maxWidth argument is stored as the maximum number of ems, and because the config is
        // shared this value stays for later cards.
        promotionTextConfig.setMaxEms(maxWidth);
        // showExtend controls whether the special promotion types are shown and showGoingBuy
        // controls whether a limit-buy label is appended.
        String text = addPromotionViews(context, commodity, tagLayout, showExtend, showGoingBuy, isOneRow, promotionTextConfig);
        if (newTagTextView != null) {
            if (!TextUtils.isEmpty(extendEntity.getCornerLabelImgUrl())) {
                newTagTextView.setTexts(extendEntity.getCornerLabelImgUrl(), commodity.getCommodityName());
            } else {
                if (TextUtils.isEmpty(text)) {
                    newTagTextView.setTexts("", commodity.getCommodityName());
                } else {
                    boolean isContained = false;
                    // An explicit null array skips this block entirely, so the new-tag view keeps
                    // whatever it displayed before.
                    if (containsTexts != null) {
                        for (String str : containsTexts) {
                            if (text.contains(str)) {
                                isContained = true;
                                break;
                            }
                        }
                        String finalText = isContained ? text : "";
                        String finalTextTag = setTagBackground(newTagTextView, finalText);
                        newTagTextView.setTexts(finalTextTag, commodity.getCommodityName());
                    }

                }
            }
        }
        // Runs for every branch above, so the normal tag view is always updated from the same
        // promotion text.
        setTagText(tagTextView, text);
        return this;
    }

    public CommodityViewHelper setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Promotion types 5, 6 and 8 get a tag view in addPromotionViews only when its manySecKill
     * argument is true; all other types are shown without that flag.
     */
    public static List<Integer> specialPromotionTypes = new ArrayList<Integer>() {{
        add(5);
        add(6);
        add(8);
    }};

    /**
     * 设置具体的标签
     */
    @SuppressLint("")
    public String addPromotionViews(Context context,
                                    CategoryCommoditiesResult.ListBean commodity, TAGFlowLayout layout,
                                    boolean manySecKill,
                                    boolean shouldHasLimitBuy,
                                    boolean isOneRow,
                                    PromotionTextConfig promotionConfig) {
        // A null argument is replaced by a local default config; the caller's reference is not
        // changed.
        if (promotionConfig == null) {
            promotionConfig = new PromotionTextConfig();
        }
        // Ends up holding the label of the last promotion that sets it during the loop, and that
        // label is what this method returns.
        String text = "";
        boolean showPromotions = true;

        // Index of the promotion whose limit-buy number feeds the limit-buy label; stays 0 when no
        // promotion updates it.
        int purchaseIndex = 0;
        if (layout != null) {
            // The layout may be reused for another commodity, so its old tag views are removed
            // before new ones are added.
            layout.removeAllViews();
            layout.setSingleLine(isOneRow);
            // addExtendTagViews returns false when it rendered any extend tags, which suppresses
            // the promotion tag views below; the limit-buy label is not affected by this flag.
            showPromotions = addExtendTagViews(commodity.getExtendTags(), layout);
        }
        List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> promotionSummaryInfos = commodity.getPromotionSummaryInfos();
        // Reordering only happens with two or more promotions, and it sorts the commodity's own
        // list in place, so the new order is kept on the model. Example: types [3, 4, 1] become
        // [1, 3] after the first type 4 is removed and sorted, then [4, 1, 3] once it is put back
        // at the front; any later type 4 entries are sorted with the rest.
        if (promotionSummaryInfos != null && promotionSummaryInfos.size() > 1) {
            int specialIndex = -1;
            CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean giftInfo = null;
            for (int j = 0; j < promotionSummaryInfos.size(); j++) {
                if (promotionSummaryInfos.get(j).getPromotionType() == 4) {
                    specialIndex = j;
                    giftInfo = promotionSummaryInfos.get(j);
                    break;
                }
            }
            if (specialIndex != -1) {
                promotionSummaryInfos.remove(specialIndex);
            }
            // The comparator subtracts the two type values, giving ascending order by promotion
            // type.
            Collections.sort(promotionSummaryInfos, (o1, o2) -> o1.getPromotionType() - o2.getPromotionType());
            if (specialIndex != -1 && giftInfo != null) {
                promotionSummaryInfos.add(0, giftInfo);
            }
        }
        for (int i = 0; promotionSummaryInfos != null && i < promotionSummaryInfos.size(); i++) {
            int promotionType = promotionSummaryInfos.get(i).getPromotionType();
            // Each tag view gets its own layout params, built from the config's margins in left,
            // top, right, bottom order.
            ViewGroup.MarginLayoutParams layoutParams = createMarginParams(promotionConfig.getMargins());
            TextView textView = null;
            // Type 1 takes the corner label as the returned text even when the label is empty, but
            // only creates a view when the label has text; it also becomes the limit-buy source.
            if (promotionType == 1) {
                String cornerText = promotionSummaryInfos.get(i).getCornerLabel();
                text = cornerText;
                purchaseIndex = i;
                if (!TextUtils.isEmpty(cornerText)) {
                    textView = new TextView(context);
                    if (!text.endsWith("")) {
                        text = text + "";
                    }
                    textView.setText(text);
                }
            } else if (promotionType == 4) {
                textView = new TextView(context);
                text = promotionSummaryInfos.get(i).getCornerLabel();
                if (promotionSummaryInfos.get(i).getStatus() == 1) {
                    textView.setText("");
                } else {
                    textView = null;
                }
                purchaseIndex = i;
            } else if (promotionType == 7) {
                textView = new TextView(context);
                String tag = promotionSummaryInfos.get(i).getTag();
                if (!TextUtils.isEmpty(tag)) {
                    textView = new TextView(context);
                    textView.setText(tag);
                }
            } else if (promotionType == 8) {
                CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean.GroupBuyInfoBean groupBuyInfo = promotionSummaryInfos.get(i).getGroupBuyInfo();
                if (groupBuyInfo != null) {
                    textView = new TextView(context);
                    textView.setText(groupBuyInfo.getGroupBuyNumber() + "");
                    text = textView.getText().toString();
                    purchaseIndex = i;
                }
            } else {
                if (promotionType != 2 && promotionType != 3 && promotionType != 9) {
                    purchaseIndex = i;
                }
                if (!StringUtils.isEmpty(promotionSummaryInfos.get(i).getTag())) {
                    textView = new TextView(context);
                    textView.setText(promotionSummaryInfos.get(i).getTag());
                    if (promotionType != 2 && promotionType != 3 && promotionType != 9) {
                        text = textView.getText().toString();
                    }
                }
            }
            // A view is added only when it was created and a layout exists. Types 5, 6 and 8 need
            // manySecKill, and every type needs showPromotions, which is false once extend tags
            // were drawn.
            if (textView != null && layout != null) {
                boolean showType = !specialPromotionTypes.contains(promotionType);
                if (!showType) {
                    showType = manySecKill;
                }
                if (showType && showPromotions) {
                    // The frame flag is reset before every view is styled, so type 4 views get no
                    // frame and the next view does not inherit that setting.
                    promotionConfig.setHasFrame(promotionType != 4);
                    styleTextView(context, textView, promotionConfig);
                    layout.addView(textView, layoutParams);
                }
            }
        }
        // The limit-buy label is appended after the tags and uses the promotion at purchaseIndex.
        // Example: with sorted types [4, 1, 3], index 0 is chosen by type 4, then 1 by type 1, and
        // type 3 leaves it at 1, so the type 1 entry's limit is shown. A limit of zero still adds
        // the label, but hidden.
        if (shouldHasLimitBuy) {
            ViewGroup.MarginLayoutParams layoutParams = createMarginParams(promotionConfig.getMargins());
            TextView textView = new TextView(context);
            textView.setTextSize(promotionConfig.getPurchaseTextSize());
            if (!com.sylarix.module.util.CollectionUtils.isEmpty(promotionSummaryInfos)) {
                setLimitBuyText(promotionSummaryInfos.get(purchaseIndex).getLimitBuyNum(),
                        promotionSummaryInfos.get(purchaseIndex).getPromotionType(),
                        promotionSummaryInfos.get(purchaseIndex).isOverLimitAvailable(),
                        textView);

                int[] purchasePaddings = promotionConfig.getPurchasePaddings();
                // Purchase paddings are applied only when at least four values are present, in
                // left, top, right, bottom order.
                if (purchasePaddings.length >= 4) {
                    textView.setPadding(purchasePaddings[0], purchasePaddings[1],
                            purchasePaddings[2], purchasePaddings[3]);
                }
                textView.setTextColor(context.getResources().getColor(promotionConfig.getPurchaseTextColor()));

                if (layout != null) {
                    layout.addView(textView, layoutParams);
                }
            }
        }
        return text;

    }

    @SuppressLint("")
    public void setLimitBuyText(int limitNum, int promotionType, boolean isOverLimitAvailable, TextView textView) {
        if (textView == null) {
            return;
        }
        if (limitNum > 0) {
            textView.setVisibility(View.VISIBLE);
            if (promotionType == 5 || promotionType == 6 || promotionType == 4 || promotionType == 1) {
                textView.setText(isOverLimitAvailable ? "" + limitNum + "" : "" + limitNum + "");
            } else if (promotionType == 8) {
                textView.setText("" + limitNum + "");
            } else {
                textView.setText("" + limitNum + "");
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 美化特定的标签
     */
    public void styleTextView(Context context, TextView textView, PromotionTextConfig promotionConfig) {
        // A null config leaves the view exactly as it was created.
        if (promotionConfig != null) {

            textView.setTextColor(context.getResources().getColor(promotionConfig.getContentTextColor()));
            // Max ems is applied only when positive, so a zero or negative value leaves the view's
            // default width.
            if (promotionConfig.getMaxEms() > 0) {
                textView.setMaxEms(promotionConfig.getMaxEms());
            }
            textView.setMaxLines(promotionConfig.getMaxLines());
            int[] paddings = promotionConfig.getPaddings();
            if (paddings.length >= 4) {
                // Views without a frame lose their left and right padding but keep top and bottom,
                // so an unframed label sits flush against its neighbours.
                textView.setPadding(promotionConfig.isHasFrame() ? paddings[0] : 0, paddings[1],
                        promotionConfig.isHasFrame() ? paddings[2] : 0, paddings[3]);
            }
            textView.setEllipsize(promotionConfig.getTruncateAt());
            textView.setTextSize(promotionConfig.getContentTextSize());
            // The frame background is set only for framed views; an unframed view keeps whatever
            // background it already had.
            if (promotionConfig.isHasFrame()) {
                textView.setBackground(context.getResources().getDrawable(promotionConfig.getFrameRes()));
            }
        }
    }

    /**
     * Margins are read in left, top, right, bottom order, and any missing value stays 0: {4, 2}
     * gives left 4 and top 2, and no arguments give all zeros.
     */
    private ViewGroup.MarginLayoutParams createMarginParams(int... margins) {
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

    /**
     * Adds one rounded, colour-filled TextView per extend tag and returns false when it added any,
     * true when the list is null or empty. The caller treats the result as permission to show
     * promotion tags. Color.parseColor throws IllegalArgumentException for a background or text
     * colour string it cannot parse.
     */
    private boolean addExtendTagViews(List<ExtendTagEntity> extendTags, TAGFlowLayout layout) {
        boolean can;
        if (!CollectionUtils.isEmpty(extendTags)) {
            Context context = layout.getContext();
            // The padding sizes come from dimension resources converted to pixels.
            int verticalPadding = DecorationPageManager.dimenToPx(R.dimen.dp_1);
            int horizontalPadding = DecorationPageManager.dimenToPx(R.dimen.dp_4);
            for (int j = 0; j < extendTags.size(); j++) {
                ExtendTagEntity tagEntity = extendTags.get(j);
                TextView textView = new TextView(context);
                textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                textView.setText(tagEntity.getValue());
                // A fixed 13sp text size, independent of the promotion config.
                textView.setTextSize(13);

                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor(tagEntity.getBgcolor()));
                drawable.setCornerRadius(DecorationPageManager.dimenToPx(R.dimen.dp_3));

                textView.setBackground(drawable);
                textView.setTextColor(Color.parseColor(tagEntity.getTxtcolor()));
                // Extend tags are added with zero margins.
                layout.addView(textView, createMarginParams());
            }
            can = false;
        } else {
            can = true;
        }
        return can;
    }

    /**
     * The view is shown only for non-empty text that appears in allowedTagTexts; any other text
     * hides it.
     */
    public void setTagText(TextView normalTagView, String text) {
        if (normalTagView != null) {
            if (!TextUtils.isEmpty(text) && allowedTagTexts.contains(text)) {
                normalTagView.setVisibility(View.VISIBLE);
                normalTagView.setText(text);
            } else {
                normalTagView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks the tag background from the first substring check that matches, falling back to
     * bg_pre_tag, and returns the text unchanged so the caller can pass it straight to setTexts.
     * Null text returns null without touching the background.
     */
    public String setTagBackground(DecorationTextView newTagTextView, String text) {
        if (newTagTextView != null) {
            if (text == null) {
                return text;
            }
            if (text.contains("")) {
                newTagTextView.getTagTextView().setBackgroundResource(R.drawable.bg_pre_tag_new_preson);
            } else if (text.contains("")) {
                newTagTextView.getTagTextView().setBackgroundResource(R.drawable.bg_pre_tag);
            } else if (text.contains("")) {
                newTagTextView.getTagTextView().setBackgroundResource(R.drawable.bg_pre_tag_gift);
            } else {
                newTagTextView.getTagTextView().setBackgroundResource(R.drawable.bg_pre_tag);
            }
        }
        return text;
    }

    @SuppressLint("")
    public CommodityViewHelper setSoldNumText(TextView soldTextView, String completePrefix) {
        if (commodity == null || soldTextView == null) {
            return this;
        }
        if (TextUtils.isEmpty(commodity.getSoldNum())) {
            soldTextView.setVisibility(View.GONE);
        } else {
            soldTextView.setVisibility(View.VISIBLE);
            soldTextView.setText((completePrefix == null ? "" : completePrefix) + commodity.getSoldNum());
        }
        return this;
    }

    @SuppressLint("")
    public CommodityViewHelper setCommissionTextWithPrefix(TextView commissionTv, String prefix, boolean isDailyTask, int... size) {
        if (commodity == null || commissionTv == null) {
            return this;
        }
        if (TextUtils.isEmpty(commodity.getMembersCommission())) {
            commodity.setMembersCommission("0.00");
        }
        if (prefix == null) {
            prefix = "";
        }
        SpannableString span = buildPriceSpan(prefix + (isDailyTask ? "" : "") + commodity.getMembersCommission(), size, prefix.length());
        commissionTv.setText(span);
        return this;
    }

    /**
     * Makes the share view visible and wires its click. Each click records a tracking event; in
     * chat mode it opens the in-app message confirmation, otherwise it opens the share menu at
     * once when a QR url is already cached, or requests one first. A successful request stores the
     * url on the commodity, so later clicks skip the request.
     */
    public CommodityViewHelper bindClickShare(View dailyShare, CategoryCommoditiesResult.ListBean commodity, final Activity activity, boolean isChat, String shareEventName) {
        if (dailyShare == null || commodity == null) {
            return this;
        }
        dailyShare.setVisibility(View.VISIBLE);
        dailyShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhugeTracker.getInstance().trackEventWithProductParams(activity, shareEventName, commodity.getCommodityName());
                if (!isChat) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(activity);
                    }
                    // The loading dialog is shown and then dismissed at once when the url is
                    // cached, and stays up only while a request is running.
                    loadingDialog.show();
                    if (!TextUtils.isEmpty(commodity.getShareQrcodeUrl())) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        showCommodityMenu(activity, v, commodity);
                    } else {
                        // requestShareCode turns failures into onNext(null), so the empty-result
                        // toast below also covers network errors.
                        requestShareCode(commodity.getCommodityId(), new BaseObserver<String>() {
                            @Override
                            public void onNext(String shareCode) {
                                super.onNext(shareCode);
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                                if (TextUtils.isEmpty(shareCode)) {
                                    ToastUtils.show(dailyShare.getContext(), "");
                                } else {
                                    commodity.setShareQrcodeUrl(shareCode);
                                    showCommodityMenu(activity, v, commodity);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                            }
                        });
                    }
                } else {
                    showShareByIm(activity, commodity);
                }
            }
        });
        return this;
    }

    /**
     * Same flow as bindClickShare, except the menu is opened through shareWithIndex with the given
     * type.
     */
    public CommodityViewHelper bindClickShareWithType(View dailyShare, CategoryCommoditiesResult.ListBean commodity, final Activity activity, boolean isChat, String shareEventName, int type) {
        if (dailyShare == null || commodity == null) {
            return this;
        }
        dailyShare.setVisibility(View.VISIBLE);
        dailyShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhugeTracker.getInstance().trackEventWithProductParams(activity, shareEventName, commodity.getCommodityName());
                if (!isChat) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(activity);
                    }
                    loadingDialog.show();
                    if (!TextUtils.isEmpty(commodity.getShareQrcodeUrl())) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        showCommodityMenuWithType(activity, v, commodity,type);
                    } else {
                        requestShareCode(commodity.getCommodityId(), new BaseObserver<String>() {
                            @Override
                            public void onNext(String shareCode) {
                                super.onNext(shareCode);
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                                if (TextUtils.isEmpty(shareCode)) {
                                    ToastUtils.show(dailyShare.getContext(), "");
                                } else {
                                    commodity.setShareQrcodeUrl(shareCode);
                                    showCommodityMenuWithType(activity, v, commodity,type);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                    loadingDialog = null;
                                }
                            }
                        });
                    }
                } else {
                    showShareByIm(activity, commodity);
                }
            }
        });
        return this;
    }

    /**
     * 点击聊天按钮
     */
    private void showShareByIm(final Activity activity, final CategoryCommoditiesResult.ListBean commodity) {
        // Confirming puts the commodity, serialized to JSON, under "share_goods_by_im" in the
        // result intent, returns RESULT_OK and finishes the activity, so the calling screen
        // receives the chosen product.
        imTipDialog = new IMLocationChoosedTipDialog(activity, new IMLocationChoosedTipDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.putExtra("share_goods_by_im", JSONArray.toJSON(commodity).toString());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
        imTipDialog.showProductTip();
        imTipDialog.setChosenName(commodity.getCommodityName());

        // The dialog is shown only while the activity is not finishing, and it cannot be dismissed
        // by back press or outside touch, so the user must respond to it.
        if (!activity.isFinishing() && imTipDialog != null) {
            imTipDialog.setCancelable(false);
            imTipDialog.setCanceledOnTouchOutside(false);
            imTipDialog.show();
        }
    }

    /**
     * Same cached-url-or-request flow as bindClickShare, but without tracking, the visibility
     * change or chat mode. The context must be an Activity, because showCommodityMenu casts it.
     */
    public CommodityViewHelper bindClickQrShare(View dailyShare, CategoryCommoditiesResult.ListBean commodity, Context context) {
        if (dailyShare == null || commodity == null) {
            return this;
        }
        dailyShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context);
                }
                loadingDialog.show();
                if (!TextUtils.isEmpty(commodity.getShareQrcodeUrl())) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    showCommodityMenu(context, v, commodity);
                } else {
                    requestShareCode(commodity.getCommodityId(), new BaseObserver<String>() {
                        @Override
                        public void onNext(String shareCode) {
                            super.onNext(shareCode);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            if (TextUtils.isEmpty(shareCode)) {
                                ToastUtils.show(dailyShare.getContext(), "");
                            } else {
                                commodity.setShareQrcodeUrl(shareCode);
                                showCommodityMenu(context, v, commodity);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                        }
                    });
                }
            }
        });
        return this;
    }

    /**
     * The icon is hidden when the commodity is available or has no buy error; otherwise it is
     * shown only when the buy-error text passes the substring check, and any other error hides it.
     */
    public CommodityViewHelper setBuyErrorVisibility(final ImageView buyErrorView) {
        if (commodity == null || buyErrorView == null) {
            return this;
        }
        if (commodity.isAvailable() || StringUtils.isEmpty(commodity.getBuyError())) {
            buyErrorView.setVisibility(View.GONE);
        } else {
            if (commodity.getBuyError().contains("")) {
                buyErrorView.setVisibility(View.VISIBLE);
            } else {
                buyErrorView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * Same decision as setBuyErrorVisibility but without the null checks, so a commodity must be
     * bound. A resource id of zero or less keeps the image already set.
     */
    public CommodityViewHelper setBuyErrorIcon(@NonNull final ImageView buyErrorView, int overLimitRes) {
        if (commodity.isAvailable() || StringUtils.isEmpty(commodity.getBuyError())) {
            buyErrorView.setVisibility(View.GONE);
        } else {
            if (commodity.getBuyError().contains("")) {
                buyErrorView.setVisibility(View.VISIBLE);
                if (overLimitRes > 0) {
                    buyErrorView.setImageResource(overLimitRes);
                }
            } else {
                buyErrorView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * The cast throws ClassCastException if the context is not an Activity.
     */
    private void showCommodityMenu(final Context context, View addShopCart, CategoryCommoditiesResult.ListBean commodity) {
        ShareHelper.getInstance().share((Activity) context, addShopCart, commodity);
    }

    private void showCommodityMenuWithType(final Context context, View addShopCart, CategoryCommoditiesResult.ListBean commodity, int type) {
        ShareHelper.getInstance().shareWithIndex((Activity) context, addShopCart, commodity,type);
    }

    /**
     * Sends the commodity id, plus the user's channel number when it is non-empty and the customer
     * id when a user is logged in. The request runs on the io scheduler and the result is
     * delivered on the main thread. An error is reported as onNext(null), so callers handle
     * failure the same way as an empty code.
     */
    @SuppressLint("CheckResult")
    private void requestShareCode(String commodityId, BaseObserver<String> baseObserver) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("commodityId", commodityId);
        UserEntity user = UserSession.getInstance().getUser();
        if (user != null) {
            if (!StringUtils.isEmpty(user.getChannelNo())) {
                params.put("channelNo", user.getChannelNo());
            }
            params.put("shareCustomerId", user.getCustomerId());
        }
        MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getShareCode(params).map(new BaseFuc<String>()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(shareCode -> {
                    if (baseObserver != null) {
                        baseObserver.onNext(shareCode);
                    }
                }
                , throwable -> {
                    if (baseObserver != null) {
                        baseObserver.onNext(null);
                    }
                });
    }

    /**
     * A null size array returns the plain text, and fewer than three sizes throws. When the marker
     * check matches, that single character gets array[0] and the integer part starts right after
     * it; otherwise it starts at index. Text from the start up to the first '.' gets array[1] and
     * the text after the '.' gets array[2]; without a '.' everything from the start gets array[1].
     * Example: start 5 in "Earn 12.50" with {10, 16, 12} puts "12" at 16dp and "50" at 12dp. Sizes
     * are in dp.
     */
    private SpannableString buildPriceSpan(String normalText, int[] array, int index) {
        SpannableString span = new SpannableString(normalText);
        if (array == null) {
            return span;
        }
        if (array.length < 3) {
            throw new RuntimeException("price array length must be 3");
        }
        int startIndex = index;
        if (normalText.contains("")) {
            int money = normalText.indexOf("");
            startIndex = money + 1;
            span.setSpan(new AbsoluteSizeSpan(array[0], true), money, money + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (normalText.contains(".")) {
            span.setSpan(new AbsoluteSizeSpan(array[1], true), startIndex, normalText.indexOf("."), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(array[2], true), normalText.indexOf(".") + 1, normalText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            span.setSpan(new AbsoluteSizeSpan(array[1], true), startIndex, normalText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Replaces the shared price config with a new one built from these sizes, so any earlier
     * settings on the old config are lost for later cards.
     */
    public CommodityViewHelper setPriceStyle(PriceTagsView priceTv, float underlineTextSize, float originTextSize, int... array) {
        priceConfig = new PriceConfig();
        priceConfig.setPriceSize(array);
        priceConfig.setOriginalPriceUnderlineTextSize(underlineTextSize);
        priceConfig.setOriginalPriceTextSize(originTextSize);
        setPriceConfig(priceTv, priceConfig);
        return this;
    }

    /**
     * The config is stored even when the view is null, so later bindPriceTags calls use it; the
     * price sizes are pushed to the view only when they are set.
     */
    public CommodityViewHelper setPriceConfig(PriceTagsView priceTv, PriceConfig AConfig) {
        this.priceConfig = AConfig;
        if (priceTv == null) {
            return this;
        }
        if (AConfig.getPriceSize() != null) {
            priceTv.setPriceSize(AConfig.getPriceSize());
        }
        return this;
    }

    /**
     * Looks for the first type 5 promotion. If one exists, the full price layout is used and that
     * promotion's status is returned; otherwise the simple layout is used and 2 is returned.
     * Example: a type 5 entry with status 1 returns 1. A null commodity binds nothing and also
     * returns 2.
     */
    public int bindPriceTags(PriceTagsView priceTagsView, boolean isHorizontal, int type) {
        if (commodity != null) {
            List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> promotionSummaryInfos = commodity.getPromotionSummaryInfos();
            if (promotionSummaryInfos != null) {
                int status = 2;
                boolean hasFrig = false;
                for (CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean promotionSummaryInfosBean : promotionSummaryInfos) {
                    if (promotionSummaryInfosBean.getPromotionType() == 5) {
                        hasFrig = true;
                        status = promotionSummaryInfosBean.getStatus();
                        break;
                    }
                }
                if (hasFrig) {
                    bindPriceTagsFull(priceTagsView, isHorizontal, status, type);
                } else {
                    bindPriceTagsWithOrientation(priceTagsView, isHorizontal, type);
                }
                return status;
            } else {
                bindPriceTagsWithOrientation(priceTagsView, isHorizontal, type);
            }
        }
        return 2;
    }

    /**
     * Needs a bound commodity. A missing source price is shown as an empty string, and the
     * orientation flags are written into the shared price config before
     * PriceTagHelper2.bindSimplePrice reads it.
     */
    public CommodityViewHelper bindPriceTagsWithOrientation(PriceTagsView priceTagsView, boolean isHorizontal, int type) {
        if (priceTagsView != null) {
            priceTagsView.setPriceTagImgUrl(extendEntity.getPriceTagImgUrl());
            priceTagsView.setText(commodity.getFinalPrice());
            priceTagsView.setSourceText(StringUtils.isEmpty(commodity.getSourcePrice()) ? "" : commodity.getSourcePrice());
        }
        ensurePriceConfig();
        priceConfig.setShowOnlyLeft(isHorizontal);
        priceConfig.setOrientation(type);
        PriceTagHelper2.getInstance().bindSimplePrice(commodity, priceTagsView, priceConfig);
        return this;
    }

    /**
     * When isOnlyLeft is true, the stock text is bound through PriceTagHelper2; otherwise it is
     * hidden. The original-price margins come from the shared config, and bindNormalPrice is
     * called even when the view is null.
     */
    public CommodityViewHelper bindPriceTagsFull(PriceTagsView priceTagsView, boolean isOnlyLeft, int status, int type) {
        ensurePriceConfig();
        priceConfig.setOrientation(type);
        priceConfig.setShowOnlyLeft(isOnlyLeft);
        if (priceTagsView != null) {
            priceTagsView.setPriceTagImgUrl(extendEntity.getPriceTagImgUrl());
            if (isOnlyLeft) {
                PriceTagHelper2.getInstance().bindStockText(commodity, priceTagsView);
            } else {
                priceTagsView.hideOnlyLeftText();
            }
            priceTagsView.setOrientation(type);

            priceTagsView.setSourceTextMargins(priceConfig.getOriginalPriceLeftMargin(),
                    priceConfig.getOriginalPriceTopMargin(),
                    priceConfig.getOriginalPriceRightMargin(),
                    priceConfig.getOriginalPriceBottomsMargin());
        }
        PriceTagHelper2.getInstance().bindNormalPrice(commodity, priceTagsView, priceConfig);
        return this;
    }

    /**
     * Lazily creates the shared price config so bind methods can set fields on it safely.
     */
    public CommodityViewHelper ensurePriceConfig() {
        if (priceConfig == null) {
            priceConfig = new PriceConfig();
        }
        return this;
    }

    private void setStockLeftText(CategoryCommoditiesResult.ListBean commodity, PriceTagsView priceTagsView) {
        // Shows the remaining-stock label only for stock between 1 and 5 inclusive; 0, negative
        // values and 6 or more hide it.
        if (commodity.getStock() <= 5 && commodity.getStock() > 0) {
            priceTagsView.setOnlyLeftText("" + commodity.getStock() + "");
        } else {
            priceTagsView.hideOnlyLeftText();
        }
    }

    /**
     * A drawable has no bounds until they are set, and one placed through setCompoundDrawables or
     * an ImageSpan does not draw without them, so this sets them to the drawable's minimum size.
     */
    public Drawable getScaledDrawable(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Shows the special tag only when the commodity has a search tag marked as bought; a missing
     * tag or an unbought one hides the view.
     */
    public CommodityViewHelper setSpecialSearchTag(TextView specialTagView) {
        if (commodity == null) {
            return this;
        }
        CategoryCommoditiesResult.ListBean.SpecialSearchTag specialSearchTag = commodity.getSpecialSearchTag();
        if (specialSearchTag == null) {
            if (specialTagView != null) {
                specialTagView.setVisibility(View.GONE);
            }
        } else {
            if (specialTagView != null) {
                if (specialSearchTag.isBought()) {
                    specialTagView.setVisibility(View.VISIBLE);
                    specialTagView.setBackgroundResource(R.drawable.tag_special_buy);
                    specialTagView.setText("");
                } else {
                    specialTagView.setVisibility(View.GONE);
                }
            }
        }
        return this;
    }

    /**
     * When the cart button is visible, both the bottom subscript and the QR button are hidden.
     * Otherwise the QR button is hidden only while the bottom subscript is shown, so this call
     * never leaves the QR button visible next to either of them.
     */
    public CommodityViewHelper hideSubscriptIfVisible(SubscriptView subscriptView, View addShopCart, TextView qrBtn) {
        if (addShopCart != null && addShopCart.getVisibility() == View.VISIBLE) {
            if (subscriptView != null && subscriptView.isBottomSubscriptShown()) {
                subscriptView.hideBottomSubscript();
            }
            if (qrBtn != null) {
                qrBtn.setVisibility(View.GONE);
            }
        } else {
            if (subscriptView != null && subscriptView.isBottomSubscriptShown()) {
                if (qrBtn != null) {
                    qrBtn.setVisibility(View.GONE);
                }
            }
        }
        return this;
    }

    @SuppressLint("")
    public CommodityViewHelper setStockDisplay(boolean isShowSaleCount, boolean isShowStock) {
        if (extendEntity == null) {
            extendEntity = new DecorationExtendEntity();
        }
        extendEntity.setShowSaleCount(isShowSaleCount);
        extendEntity.setShowStock(isShowStock);
        return this;
    }

    @SuppressLint("")
    public boolean bindStockView(StockView stockView) {
        if (stockView != null && extendEntity != null) {
            boolean isVisibility = false;
            if (extendEntity.isShowSaleCount() || extendEntity.isShowStock()) {
                isVisibility = true;
                if (!extendEntity.isShowSaleCount() || !extendEntity.isShowStock()) {
                    if (extendEntity.isShowSaleCount()) {
                        stockView.setOnlyShowSale(true);
                    } else {
                        if (extendEntity.isShowStock()) {
                            stockView.setOnlyShowStock(true);
                        }
                    }
                }
            }
            stockView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
            return isVisibility;
        }
        return false;
    }

    @SuppressLint("")
    public CommodityViewHelper bindSaleStock(TextView inActivity, StockView activeStock, View giftAction, TextView giftNameTv, StockView giftStock) {
        if (commodity == null) {
            return this;
        }
        CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean share = null;
        List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> promotionSummaryInfos = commodity.getPromotionSummaryInfos();
        if (promotionSummaryInfos == null) {
            return this;
        }
        boolean hasGift = false;
        for (CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean info : promotionSummaryInfos) {
            if (info.getPromotionType() == 8) {
                share = info;
                break;
            }
            if (info.getPromotionType() == 4) {
                hasGift = true;
                if (giftNameTv != null) {
                    giftNameTv.setVisibility(View.VISIBLE);
                    StringBuilder giftContent = new StringBuilder();
                    // A display mode of 5 puts the promotion's formatted start time before the
                    // gift tag.
                    if (displayMode == 5) {
                        String activeTimeStr = formatPriceText(TimeHelper.getInstance().normalizeDate(info.getStartTime()));
                        giftContent.append("").append(activeTimeStr).append("  ");
                    }
                    String tag = info.getTag();
                    giftContent.append("").append(tag);
                    giftNameTv.setText(giftContent.toString());
                }
                if (bindStockView(giftStock)) {
                    giftStock.setStockContent("" + commodity.getStock() + "");
                    // A null sold count is shown as "0".
                    String soldNum = commodity.getSoldNum() == null ? "0" : commodity.getSoldNum();
                    giftStock.setSaleCountContent("" + soldNum + "");
                }
            }
        }

        if (!hasGift) {
            if (giftNameTv != null) {
                giftNameTv.setVisibility(View.GONE);
            }
        }
        // With a type 8 promotion, the gift action is hidden and the counts go to the active stock
        // view. When that view is missing or its flags leave it hidden, the counts go to the gift
        // stock view instead.
        if (share != null) {
            if (giftAction != null) {
                giftAction.setVisibility(View.GONE);
            }
            String soldNum = commodity.getSoldNum();
            // Unlike the gift branch, an empty sold count is also shown as "0" here.
            if (TextUtils.isEmpty(soldNum)) {
                soldNum = "0";
            }
            if (activeStock != null && bindStockView(activeStock)) {
                activeStock.setVisibility(View.VISIBLE);
                activeStock.setSaleCountContent("" + soldNum + "");
                activeStock.setStockContent("" + commodity.getStock() + "");
                // A visible gift stock view is hidden so the counts do not appear twice.
                if (giftStock != null && giftStock.getVisibility() == View.VISIBLE) {
                    giftStock.setVisibility(View.GONE);
                }
            } else {
                if (giftStock != null && bindStockView(giftStock)) {
                    giftStock.setSaleCountContent("" + soldNum + "");
                    giftStock.setStockContent("" + commodity.getStock() + "");
                }
            }
        } else {
            if (activeStock != null) {
                activeStock.setVisibility(View.GONE);
            }
            if (inActivity != null) {
                inActivity.setVisibility(View.GONE);
            }
        }

        // With no share or gift promotion, the plain sold and stock counts go to the gift stock
        // view when its flags allow it.
        if (share == null && !hasGift) {
            if (bindStockView(giftStock)) {
                giftStock.setSaleCountContent("" + (commodity.getSoldNum() == null ? "0" : commodity.getSoldNum()) + "");
                giftStock.setStockContent("" + commodity.getStock() + "");
            }
        }
        return this;
    }

    private String formatPriceText(String content) {
        // Every '-' is removed from the date text, including the one appended here. The result is
        // then used as a String.format pattern with three string arguments, so any '%' sequence in
        // the date is read as a format specifier.
        String str = !TextUtils.isEmpty(content) ? (content + "-").replaceAll("-", "") : content;
        String reformat = String.format(str, "", "", "");

        return reformat.substring(reformat.indexOf("") + 1);
    }

    @SuppressLint("")
    public CommodityViewHelper setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        return this;
    }

    /**
     * A non-null observer receives the clicked commodity instead of the default navigation to its
     * product detail by store commodity id.
     */
    public CommodityViewHelper bindItemClick(@NonNull View viewHolder, @NonNull CategoryCommoditiesResult.ListBean data, DecorationEntity.DecorationModule module,
                                             BaseObserver<CategoryCommoditiesResult.ListBean> BaseObserver) {
        viewHolder.setOnClickListener(v -> {
            if (BaseObserver != null) {
                BaseObserver.onNext(data);
            } else {
                DecorationJumper.getInstance().openProductDetail(viewHolder.getContext(), data.getStoreCommodityId());
            }
        });
        return this;
    }

    /**
     * Tracks the click only when an event name is given, using the helper's context field rather
     * than the view's, and then always opens the product detail.
     */
    public CommodityViewHelper bindItemClickWithName(@NonNull View viewHolder, @NonNull CategoryCommoditiesResult.ListBean data, DecorationEntity.DecorationModule module, String eventName) {
        viewHolder.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(eventName)) {
                ZhugeTracker.getInstance().trackEventWithParams(context, eventName, data.getCommodityName());
            }
            DecorationJumper.getInstance().openProductDetail(viewHolder.getContext(), data.getStoreCommodityId());
        });
        return this;
    }

    public CommodityViewHelper bindItemVisibility(@NonNull View viewHolder, View cornerTag, @NonNull CategoryCommoditiesResult.ListBean data, DecorationEntity.DecorationModule module, boolean prodVisible,
                                                  BaseObserver<Boolean> baseObserver) {
        return this;
    }


    /**
     * The view is visible only when every flag is true; no flags at all also count as visible.
     * Example: (true, false) hides it. The view must not be null.
     */
    public CommodityViewHelper setVisibilityAll(View targetView, boolean... targetSaleCount) {
        boolean canShow = true;
        for (boolean showSaleCount : targetSaleCount) {
            if (!showSaleCount) {
                canShow = false;
                break;
            }
        }
        targetView.setVisibility(canShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * A null config is allowed, because bindTags creates a default when it finds none.
     */
    public CommodityViewHelper setPromotionConfig(PromotionTextConfig promotionConfig) {
        this.promotionTextConfig = promotionConfig;
        return this;
    }

    @SuppressLint("")
    public CommodityViewHelper setSourcePriceText(TextView priceTv, String completeStr, int... sizes) {
        if (commodity == null || priceTv == null) {
            return this;
        }
        if (TextUtils.isEmpty(commodity.getSourcePrice())) {
            commodity.setSourcePrice("0.00");
        }
        if (completeStr == null) {
            completeStr = "";
        }
        String contentStr = completeStr + "" + commodity.getSourcePrice();
        SpannableString priceSp = buildPriceSpan(contentStr, sizes, completeStr.length());
        priceTv.setText(priceSp);
        return this;
    }

    /**
     * In selection mode the cart button is hidden and the checkbox click first notifies the
     * observer, then returns a SelectEntity under "extra_data" with RESULT_OK and finishes the
     * activity. Outside selection mode the cart button is shown again and the checkbox is hidden,
     * but its earlier click listener is not removed.
     */
    public CommodityViewHelper bindSelectAction(CategoryCommoditiesResult.ListBean data, View addShopCart, View selectCheckbox, boolean isSelected,
                                                Activity activity, BaseObserver<CategoryCommoditiesResult.ListBean> baseObserver) {
        if (isSelected) {
            if (addShopCart != null) {
                addShopCart.setVisibility(View.GONE);
            }
            if (selectCheckbox != null) {
                selectCheckbox.setVisibility(View.VISIBLE);
                selectCheckbox.setOnClickListener((View v) -> {
                    if (baseObserver != null) {
                        baseObserver.onNext(data);
                    }
                    if (activity != null) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        SelectEntity selectEntity = new SelectEntity();
                        selectEntity.setId(data.getCommodityId());
                        selectEntity.setStoreCommodityId(data.getStoreCommodityId());
                        selectEntity.setName(data.getCommodityName());
                        selectEntity.setUrl(data.getCommodityUrl());
                        bundle.putSerializable("extra_data", selectEntity);
                        intent.putExtras(bundle);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                });
            }
        } else {
            if (addShopCart != null) {
                addShopCart.setVisibility(View.VISIBLE);
            }
            if (selectCheckbox != null) {
                selectCheckbox.setVisibility(View.GONE);
            }
        }
        return this;
    }
}
