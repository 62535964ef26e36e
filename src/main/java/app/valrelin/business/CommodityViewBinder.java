/*
 * Binds one commodity's data onto Android views through a single shared, chainable binder. Callers
 * set a context and a commodity, optionally followed by the decoration extension entity, a
 * position and price or promotion configs. The bind methods then read those fields to fill in
 * names, images, prices, promotion tags, badges, stock and commission views, handing price styling
 * and label text to PriceTagHelper. Because one instance serves every caller, this state carries
 * over between commodities until it is replaced, and setCommodity clears the position and the
 * extension entity, so it must be called first. Click helpers open product details, notify
 * observers, or run a share flow that either fetches a share code over the network or returns the
 * commodity to the calling activity for IM sharing.
 */
package app.valrelin.business;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.base.BaseObserver;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.DecorationJumper;
import app.valrelin.center.PriceTagHelper;
import app.valrelin.center.ShareHelper;
import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.dialog.LoadingDialog;
import app.valrelin.entity.CommodityConfig;
import app.valrelin.entity.CommodityTag;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.PriceConfig;
import app.valrelin.entity.PromotionTextConfig;
import app.valrelin.entity.UserEntity;
import app.valrelin.util.HashMapFactory;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.net.BaseFuc;
import app.valrelin.new_view.more.RefreshListener;
import app.valrelin.new_view.rongyun_im.IMLocationChoosedTipDialog;
import app.valrelin.user.UserSession;
import app.valrelin.view.DecorationTextView;
import app.valrelin.view.TAGFlowLayout;
import app.valrelin.widget.PriceTagsView;
import app.valrelin.widget.StockView;
import app.valrelin.widget.SubscriptView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.androidframe.common.toast.ToastUtils;
import org.apache.commons.lang.StringUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品信息的展示类
 **/
public class CommodityViewBinder {
    /**
     * Whitelist used by setTextIfAllowed: a promotion label string is shown only when it equals
     * one of these entries, and otherwise the label view is hidden.
     */
    private static final List<String> allowedTexts = new ArrayList<String>() {
        {
            add("");
        }
    };
    /**
     * Used by image loading and promotion label building; the shared instance keeps it until
     * setContext is called again.
     */
    private Context context;
    /**
     * Most bind methods dereference this without a null check, so setCommodity must run before
     * them.
     */
    private CategoryCommoditiesResult.ListBean commodity;
    /**
     * Position handed to PriceTagHelper.setMode when labels are built; -1 means no position, and
     * setCommodity resets it to -1, so setPosition must follow setCommodity.
     */
    private int index = -1;
    /**
     * Supplies the price tag image, corner label image, commission flag and stock display flags;
     * setCommodity replaces it with a fresh default, so setExtendEntity and setStockDisplay must
     * come after setCommodity.
     */
    private DecorationExtendEntity extendEntity = new DecorationExtendEntity();
    /**
     * Kept only so the IM share confirmation dialog can be shown after it is built.
     */
    private IMLocationChoosedTipDialog imTipDialog;
    /**
     * Shared loading dialog for the share flow; it is created lazily on click and set back to null
     * whenever it is dismissed, so the next click builds a new one.
     */
    private LoadingDialog loadingDialog;
    /**
     * Reused across commodities; bindPrice updates only orientation, left-only and bottom
     * visibility on it, so sizes set by setPriceStyle or setPriceConfig persist.
     */
    private PriceConfig priceConfig;
    /**
     * Created lazily by ensurePromotionTextConfig and reused; maxEms and showNearlyBuy stay at
     * their last values for later commodities.
     */
    private PromotionTextConfig promotionTextConfig;
    /**
     * -1 means unset. It is written only by bindPriceWithBottomVisibility (and
     * bindPriceWithStatus, which passes -1) and is then read by every later bindPrice or
     * bindPriceOrientation call.
     */
    private int singlePriceBottomVisibility = -1;

    private static volatile CommodityViewBinder instance;

    /**
     * Double-checked locking on a volatile field creates exactly one binder; only creation is
     * synchronized, and all bind state lives on this one object.
     */
    public static CommodityViewBinder getInstance() {
        if (instance == null) {
            synchronized (CommodityViewBinder.class) {
                if (instance == null) {
                    instance = new CommodityViewBinder();
                }
            }
        }
        return instance;
    }

    /**
     * Must precede image and tag binding, which pass this context on to helpers.
     */
    public CommodityViewBinder setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Besides storing the bean, this resets the position to -1 and the extension entity to a
     * default, so anything set earlier for the previous commodity is discarded.
     */
    public CommodityViewBinder setCommodity(CategoryCommoditiesResult.ListBean bean) {
        commodity = bean;
        index = -1;
        extendEntity = new DecorationExtendEntity();
        return this;
    }

    /**
     * A null entity is ignored and the current one kept. Otherwise its tag list is also copied
     * onto the current commodity, which therefore has to be set first.
     */
    public CommodityViewBinder setExtendEntity(DecorationExtendEntity entity) {
        if (entity != null) {
            extendEntity = entity;
            if (commodity != null) {
                commodity.setExtendTags(entity.getTagList());
            }
        }
        return this;
    }

    /**
     * A null view is skipped, but the commodity must already be set.
     */
    public CommodityViewBinder bindCommodityName(TextView name) {
        if (name != null) {
            name.setText(commodity.getCommodityName());
        }
        return this;
    }

    public CommodityViewBinder bindCommodityNameLabel(DecorationTextView name) {
        if (name != null) {
            // An empty image URL is passed so the name is drawn without a corner label image.
            name.setTexts("", commodity.getCommodityName());
        }
        return this;
    }

    public CommodityViewBinder bindSalePoint(TextView salePoint) {
        if (salePoint != null) {
            // An empty or null sale point hides the view instead of leaving stale text from a
            // recycled row.
            if (TextUtils.isEmpty(commodity.getSalePoint())) {
                salePoint.setVisibility(View.GONE);
            } else {
                salePoint.setVisibility(View.VISIBLE);
                salePoint.setText(commodity.getSalePoint());
            }
        }
        return this;
    }

    @SuppressLint("CheckResult")
    public CommodityViewBinder loadImage(ImageView imageView, RequestOptions requestOptions, Drawable loadingDrawable) {
        // Passes 0 for both width and height to loadCommodityImage.
        loadCommodityImage(imageView, requestOptions, loadingDrawable, 0, 0);
        return this;
    }

    @SuppressLint("CheckResult")
    public CommodityViewBinder loadImageSized(ImageView imageView, RequestOptions requestOptions, Drawable loadingDrawable,
                                              @CommodityConfig.PICSIZE int size) {
        // Uses the same size for width and height, so the request is square.
        loadCommodityImage(imageView, requestOptions, loadingDrawable, size, size);
        return this;
    }

    @SuppressLint("CheckResult")
    public CommodityViewBinder loadCommodityImage(ImageView imageView, RequestOptions requestOptions, Drawable loadingDrawable,
                                                  int width, int height) {
        // Uses the current commodity's image URL; the commodity must be set.
        loadImageUrl(imageView, commodity.getCommodityUrl(), requestOptions, loadingDrawable, width, height);
        return this;
    }

    @SuppressLint("CheckResult")
    public CommodityViewBinder loadImageUrl(ImageView imageView, String imageUrl, RequestOptions requestOptions,
                                            Drawable loadingDrawable, int width, int height) {
        // Context, URL, target size, options and placeholder are all handed to
        // DecorationPageManager.loadImage.
        DecorationPageManager.loadImage(context, imageUrl, imageView, width, height, requestOptions, loadingDrawable);
        return this;
    }

    @SuppressLint("CheckResult")
    public CommodityViewBinder bindTags(SubscriptView subscriptView, List<CommodityTag> list) {
        if (subscriptView != null) {
            // The list is passed through as given.
            subscriptView.setSubscripts(list);
        }
        return this;
    }

    @SuppressLint("CheckResult")
    public CommodityViewBinder bindCommodityTags(SubscriptView subscriptView) {
        // Does nothing when either the view or the commodity is missing, so it is safe to call
        // before setCommodity.
        if (subscriptView != null && commodity != null) {
            bindTags(subscriptView, commodity.getCommodityTags());
        }
        return this;
    }

    /**
     * Resolves overlap between the label, the bottom subscript and the tag text, with the label
     * taking precedence.
     */
    public CommodityViewBinder bindSubscriptVisibility(SubscriptView subscriptView,
                                                       View label, TextView tagText) {
        // When the label is visible it wins: the bottom subscript is hidden if shown, and the tag
        // text is hidden.
        if (label != null && label.getVisibility() == View.VISIBLE) {
            if (subscriptView != null && subscriptView.isBottomSubscriptShown()) {
                subscriptView.hideBottomSubscript();
            }
            if (tagText != null) {
                tagText.setVisibility(View.GONE);
            }
        } else if (subscriptView != null && subscriptView.isBottomSubscriptShown()) {
            if (tagText != null) {
                tagText.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * Example: (true, true) makes the view VISIBLE, (true, false) makes it GONE, and an empty
     * argument list leaves allTrue true, so the view becomes VISIBLE.
     */
    public CommodityViewBinder setVisibleIfAll(View view, boolean... conditions) {
        boolean allTrue = true;
        for (boolean condition : conditions) {
            if (!condition) {
                allTrue = false;
                break;
            }
        }
        view.setVisibility(!allTrue ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Replaces any earlier price config with a new one, so flags set on the old config, such as
     * orientation, are dropped until bindPrice sets them again.
     */
    public CommodityViewBinder setPriceStyle(PriceTagsView tagsView, float underlineTextSize, float textSize, int... size) {
        priceConfig = new PriceConfig();
        priceConfig.setPriceSize(size);
        priceConfig.setOriginalPriceUnderlineTextSize(underlineTextSize);
        priceConfig.setOriginalPriceTextSize(textSize);
        setPriceConfig(tagsView, priceConfig);
        return this;
    }

    /**
     * config must be non-null because getPriceSize is read from it; the view is resized only when
     * the view exists and the config carries sizes.
     */
    public CommodityViewBinder setPriceConfig(PriceTagsView tagsView, PriceConfig config) {
        priceConfig = config;
        if (tagsView != null && config.getPriceSize() != null) {
            tagsView.setPriceSize(config.getPriceSize());
        }

        return this;
    }

    public CommodityViewBinder setPromotionTextConfig(PromotionTextConfig config) {
        promotionTextConfig = config;
        return this;
    }

    /**
     * Lazily creates a default config so the bind methods can write to it without a null check.
     */
    public CommodityViewBinder ensurePriceConfig() {
        if (priceConfig == null) {
            priceConfig = new PriceConfig();
        }
        return this;
    }

    public CommodityViewBinder ensurePromotionTextConfig() {
        if (promotionTextConfig == null) {
            promotionTextConfig = new PromotionTextConfig();
        }
        return this;
    }

    /**
     * Passing -1 clears any bottom visibility left on the shared instance by an earlier call.
     */
    public int bindPriceWithStatus(PriceTagsView tagsView, boolean showOnlyLeft, int orientation) {
        return bindPriceWithBottomVisibility(tagsView, showOnlyLeft, orientation, -1);
    }

    public int bindPriceWithBottomVisibility(PriceTagsView tagsView, boolean showOnlyLeft,
                                              int orientation, int bottomVisibility) {
        // Stored on the instance, so it also affects later bindPrice and bindPriceOrientation
        // calls until it is overwritten.
        singlePriceBottomVisibility = bottomVisibility;
        // 2 is returned when there is no commodity, no promotion list, or no promotion of type 5.
        int status = 2;
        if (commodity != null) {
            List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> priceBeans
                    = commodity.getPromotionSummaryInfos();
            if (priceBeans != null) {
                // Takes the status of the first promotion with type 5. Example: infos [type 3
                // status 0, type 5 status 1] returns 1.
                for (CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean bean : priceBeans) {
                    if (bean.getPromotionType() == 5) {
                        status = bean.getStatus();
                        break;
                    }
                }
                bindPrice(tagsView, showOnlyLeft, orientation);
            } else {
                bindPrice(tagsView, showOnlyLeft, orientation);
            }
        }
        // With a null commodity nothing is bound and the default status 2 is returned.
        return status;
    }

    public CommodityViewBinder bindPriceShowOnlyLeft(PriceTagsView priceTagsView, boolean showOnlyLeft) {
        // Fixes the orientation at 1.
        return bindPrice(priceTagsView, showOnlyLeft, 1);
    }

    public CommodityViewBinder bindPrice(PriceTagsView priceTagsView, boolean showOnlyLeft, int orientation) {
        if (priceTagsView != null) {
            // Text and tag image are set only when the view exists, but the config update and the
            // helper call below run either way.
            priceTagsView.setPriceTagImgUrl(extendEntity.getPriceTagImgUrl());
            priceTagsView.setText(commodity.getFinalPrice());
            // A null or empty source price becomes "" so the view's source text is cleared rather
            // than keeping a previous row's value.
            priceTagsView.setSourceText(StringUtils.isEmpty(commodity.getSourcePrice()) ? ""
                    : commodity.getSourcePrice());
        }

        ensurePriceConfig();
        priceConfig.setShowOnlyLeft(showOnlyLeft);
        priceConfig.setOrientation(orientation);
        // The -1 sentinel keeps the config's existing bottom visibility.
        if (singlePriceBottomVisibility != -1) {
            priceConfig.setSinglePriceBottomVisibility(singlePriceBottomVisibility);
        }
        // The final styling is left to PriceTagHelper, which gets the commodity, the view
        // (possibly null), the updated shared config and the bottom visibility.
        PriceTagHelper.getInstance().applyPriceStyleWithType(commodity, priceTagsView, priceConfig, singlePriceBottomVisibility);
        return this;
    }

    /**
     * Updates the shared config and the price tag image only; it sets no price text and does not
     * call the price style helper.
     */
    public CommodityViewBinder bindPriceOrientation(PriceTagsView priceTagsView, boolean showOnlyLeft,
                                                    int height, int orientation) {
        ensurePriceConfig();
        priceConfig.setOrientation(orientation);
        priceConfig.setShowOnlyLeft(showOnlyLeft);
        if (singlePriceBottomVisibility != -1) {
            priceConfig.setSinglePriceBottomVisibility(singlePriceBottomVisibility);
        }
        if (priceTagsView != null) {
            priceTagsView.setPriceTagImgUrl(extendEntity.getPriceTagImgUrl());
        }
        return this;
    }

    public CommodityViewBinder bindTagFlow(TAGFlowLayout tagFlowLayout, TextView tagText, boolean showOnlyLeft,
                                           boolean showThree, int maxEms, boolean showNearlyBuy) {
        // maxEms is written onto the shared promotion config and so also applies to later calls.
        ensurePromotionTextConfig();
        promotionTextConfig.setMaxEms(maxEms);
        // The helper builds the label from the commodity, using -1 as its index; the returned
        // string is shown only if it passes setTextIfAllowed.
        setTextIfAllowed(tagText, PriceTagHelper.getInstance()
                .buildPromotionLabel(context, commodity, tagFlowLayout, showOnlyLeft, showThree, showNearlyBuy,
                        -1, promotionTextConfig));
        return this;
    }

    public CommodityViewBinder bindTagFlowWithLabel(TAGFlowLayout tagFlowLayout, TextView tagText,
                                                    DecorationTextView name, boolean showOnlyLeft,
                                                    boolean showThree, int maxEms, boolean showNearlyBuy) {
        // Uses CommodityConfig.COMMODITY_TAG_PRE as the only prefix.
        bindTagFlowWithLabelPrefix(tagFlowLayout, tagText, name, showOnlyLeft, showThree, maxEms, showNearlyBuy,
                CommodityConfig.COMMODITY_TAG_PRE);
        return this;
    }

    public CommodityViewBinder bindTagFlowWithLabelPrefix(TAGFlowLayout tagFlowLayout, TextView tagText,
                                                          DecorationTextView name, boolean showOnlyLeft,
                                                          boolean showThree, int maxEms, boolean showNearlyBuy,
                                                          String... prefixes) {
        // Passes -1 as the index.
        bindTagFlowWithLabelIndex(tagFlowLayout, tagText, name, showOnlyLeft, showThree, maxEms,
                showNearlyBuy, -1, prefixes);
        return this;
    }

    public CommodityViewBinder bindTagFlowWithLabelIndex(TAGFlowLayout tagFlowLayout, TextView tagText,
                                                         DecorationTextView name, boolean showOnlyLeft,
                                                         boolean showThree, int maxEms, boolean showNearlyBuy,
                                                         int index, String... prefixes) {
        ensurePromotionTextConfig();
        promotionTextConfig.setMaxEms(maxEms);
        // setMode takes the stored position from setPosition, while the index argument goes to
        // buildPromotionLabel.
        String tags = PriceTagHelper.getInstance().setMode(this.index)
                .buildPromotionLabel(context, commodity, tagFlowLayout, showOnlyLeft,
                showThree, showNearlyBuy, index, promotionTextConfig);
        if (name != null) {
            // A corner label image from the extension entity takes priority and is drawn before
            // the name.
            if (!TextUtils.isEmpty(extendEntity.getCornerLabelImgUrl())) {
                name.setTexts(extendEntity.getCornerLabelImgUrl(), commodity.getCommodityName());
            } else {
                // Without a corner image, the name is reset to plain text only when no promotion
                // label came back; otherwise the name view is left as it was.
                if (TextUtils.isEmpty(tags)) {
                    name.setTexts("", commodity.getCommodityName());
                }
            }
        }
        setTextIfAllowed(tagText, tags);
        return this;
    }

    /**
     * Writes onto the shared promotion config, so it also applies to later label builds.
     */
    public CommodityViewBinder setShowNearlyBuy(boolean showNearlyBuy) {
        ensurePromotionTextConfig();
        promotionTextConfig.setShowNearlyBuy(showNearlyBuy);
        return this;
    }

    /**
     * Shows the view only when tags is non-empty and equals an entry in allowedTexts; otherwise
     * the view is hidden, and a null view is ignored.
     */
    public void setTextIfAllowed(TextView tagText, String tags) {
        if (tagText != null) {
            if (!TextUtils.isEmpty(tags) && allowedTexts.contains(tags)) {
                tagText.setVisibility(View.VISIBLE);
                tagText.setText(tags);
            } else {
                tagText.setVisibility(View.GONE);
            }
        }
    }

    public CommodityViewBinder bindSoldOutBadge(@NonNull ImageView soldOutImageView) {
        // Passing 0 keeps whatever image the view already has.
        bindSoldOutBadgeImage(soldOutImageView, 0);
        return this;
    }

    public CommodityViewBinder bindSoldOutBadgeImage(@NonNull ImageView soldOutImageView, int resId) {
        // The badge is shown only for an unavailable commodity whose buy error is non-empty and
        // passes the contains check.
        if (!commodity.isAvailable()
                && !StringUtils.isEmpty(commodity.getBuyError())
                && commodity.getBuyError().contains("")) {
            soldOutImageView.setVisibility(View.VISIBLE);
            // Only a positive resource id replaces the image.
            if (resId > 0) {
                soldOutImageView.setImageResource(resId);
            }
        } else {
            soldOutImageView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Same test as bindSoldOutBadgeImage, but it reports whether the badge was shown and never
     * changes the image.
     */
    public boolean bindSoldOutBadgeShown(@NonNull ImageView soldOutImageView) {
        boolean shown = false;
        if (!commodity.isAvailable()
                && !StringUtils.isEmpty(commodity.getBuyError())
                && commodity.getBuyError().contains("")) {
            soldOutImageView.setVisibility(View.VISIBLE);
            shown = true;
        } else {
            soldOutImageView.setVisibility(View.GONE);
        }
        return shown;
    }

    @SuppressLint("")
    public CommodityViewBinder bindMembersCommission(View layout, TextView comission) {
        // With no commodity, or either view missing, nothing is changed.
        if (commodity != null) {
            if (comission != null && layout != null) {


                // Commission is shown only to a logged-in user, when the extension entity enables
                // it and the value is positive; every other path sets the layout to GONE.
                if (UserSession.getInstance().getUser() != null) {

                    if (extendEntity.isShowMembersCommission()) {
                        if (TextUtils.isEmpty(commodity.getMembersCommission())) {
                            layout.setVisibility(View.GONE);
                        } else {
                            // A non-numeric commission string makes Double.valueOf throw
                            // NumberFormatException. Example: "0.00" hides the layout, while "1.5"
                            // shows it with that text.
                            if (Double.valueOf(commodity.getMembersCommission()) > 0.0) {
                                layout.setVisibility(View.VISIBLE);
                                comission.setText("" + commodity.getMembersCommission());
                            } else {
                                layout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        layout.setVisibility(View.GONE);
                    }
                } else {
                    layout.setVisibility(View.GONE);
                }
            }
        }


        return this;
    }

    @SuppressLint("")
    public CommodityViewBinder setPosition(int pos) {
        // Must follow setCommodity, which resets the index to -1.
        index = pos;
        return this;
    }

    @SuppressLint("")
    public CommodityViewBinder setStockDisplay(boolean showSaleCount, boolean showStockCount) {
        // Both flags are written onto the current extension entity, so this has to follow
        // setCommodity and setExtendEntity, which replace it.
        if (extendEntity == null) {
            extendEntity = new DecorationExtendEntity();
        }
        extendEntity.setShowSaleCount(showSaleCount);
        extendEntity.setShowStock(showStockCount);
        return this;
    }

    @SuppressLint("")
    public boolean bindStock(StockView stock) {
        boolean shown = true;
        if (stock != null && extendEntity != null) {
            // Neither flag set hides the view. Exactly one set switches the view to show only
            // sales or only stock. Both set leaves the view's mode unchanged.
            if (!extendEntity.isShowSaleCount() && !extendEntity.isShowStock()) {
                shown = false;
            } else if (!(extendEntity.isShowSaleCount() && extendEntity.isShowStock())) {
                if (extendEntity.isShowSaleCount()) {
                    stock.setOnlyShowSale(true);
                } else if (extendEntity.isShowStock()) {
                    stock.setOnlyShowStock(true);
                }
            }
            stock.setVisibility(shown ? View.VISIBLE : View.GONE);
        } else {
            shown = false;
        }
        return shown;
    }

    /**
     * The lambda captures the commodity parameter rather than the shared field, so each view keeps
     * opening the product it was bound with.
     */
    public CommodityViewBinder setOnClickOpenDetail(@NonNull View view, @NonNull CategoryCommoditiesResult.ListBean commodity) {
        view.setOnClickListener(v -> DecorationJumper.getInstance().openProductDetail(view.getContext(), commodity.getStoreCommodityId()));
        return this;
    }

    /**
     * Opens the detail page for the captured commodity using its store commodity id.
     */
    public CommodityViewBinder setOnClickOpenDetailTracked(@NonNull View view, @NonNull CategoryCommoditiesResult.ListBean commodity,
                                                           String entry) {
        view.setOnClickListener(v -> {
            DecorationJumper.getInstance().openProductDetail(view.getContext(), commodity.getStoreCommodityId());
            HashMapFactory.newObjectMap().put("", commodity.getCommodityName());
            switch (entry) {
                case "peopleBuy":
                case "cartForU":
                default:
                    break;
            }

        });

        return this;
    }

    /**
     * A non-null observer receives the commodity instead of navigation; only without an observer
     * does the click open the detail page.
     */
    public CommodityViewBinder setOnClickCallback(@NonNull View view, @NonNull CategoryCommoditiesResult.ListBean commodity,
                                                  DecorationEntity.DecorationModule module,
                                                  BaseObserver<CategoryCommoditiesResult.ListBean> observer) {
        view.setOnClickListener(v -> {
            if (observer != null) {
                observer.onNext(commodity);
            } else {
                DecorationJumper.getInstance().openProductDetail(view.getContext(), commodity.getStoreCommodityId());
            }
        });

        return this;
    }

    /**
     * The observer, if any, is notified with true, and the detail page opens on every click.
     */
    public CommodityViewBinder setOnClickBooleanCallback(@NonNull View view, @NonNull CategoryCommoditiesResult.ListBean commodity,
                                                         DecorationEntity.DecorationModule module,
                                                         BaseObserver<Boolean> observer) {
        view.setOnClickListener(v -> {
            if (observer != null) {
                observer.onNext(true);
            }
            DecorationJumper.getInstance().openProductDetail(view.getContext(), commodity.getStoreCommodityId());
        });

        return this;
    }

    /**
     * Created on the first addListener call; stays null until then.
     */
    private List<RefreshListener> listeners;

    /**
     * Null listeners are ignored; the same listener can be added more than once.
     */
    public void addListener(RefreshListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Removes only the first matching entry when a listener was added twice.
     */
    public void removeListener(RefreshListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Calls onRefresh in insertion order; removing a listener from the list during this loop would
     * make the ArrayList iterator throw ConcurrentModificationException.
     */
    public void notifyListeners() {
        if (listeners != null) {
            for (RefreshListener listener : listeners) {
                listener.onRefresh();
            }
        }
    }


    /**
     * The view is made visible and given the listener only when both the view and the bean are
     * non-null; otherwise it is left untouched.
     */
    public CommodityViewBinder bindShareClick(View view, CategoryCommoditiesResult.ListBean bean, Activity activity,
                                              boolean isProductShowTip, String channelId) {
        if (view != null && bean != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Without the product tip flag, the commodity is shared as an image; with it,
                    // the IM confirmation dialog is shown instead.
                    if (!isProductShowTip) {
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(activity);
                        }
                        loadingDialog.show();
                        // A share QR code already on the bean skips the network request; the
                        // dialog shown just above is dismissed at once.
                        if (!TextUtils.isEmpty(bean.getShareQrcodeUrl())) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            openShareImage(activity, view, bean);
                        } else {
                            // Requests a share code by commodity id; the observer clears the
                            // loading dialog and either shows a toast or shares.
                            fetchShareCode(bean.getCommodityId(),
                                    new BaseObserver<String>(){
                                        @Override
                                        public void onNext(String o) {
                                            handleShareCode(o);
                                        }

                                        public void handleShareCode(String shareCode) {
                                            // Lets BaseObserver run its own onNext handling before
                                            // the dialog is dismissed.
                                            super.onNext(shareCode);
                                            if (loadingDialog != null) {
                                                loadingDialog.dismiss();
                                                loadingDialog = null;
                                            }
                                            // An empty or null code shows a toast and does not
                                            // share; fetchShareCode passes null here when the
                                            // request fails.
                                            if (TextUtils.isEmpty(shareCode)) {
                                                ToastUtils.show(view.getContext(), "");
                                            } else {
                                                // Stores the code on the bean so the next click
                                                // shares without another request.
                                                bean.setShareQrcodeUrl(shareCode);
                                                openShareImage(activity, view, bean);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // fetchShareCode reports failures through
                                            // onNext(null), so this path is reached only if
                                            // onError is called by other code.
                                            super.onError(e);
                                            if (loadingDialog != null) {
                                                loadingDialog.dismiss();
                                                loadingDialog = null;
                                            }
                                        }
                                    });
                        }
                    } else {
                        showImShareDialog(activity, bean);
                    }
                }
            });
        }
        return this;
    }

    private void openShareImage(Context context, View view, CategoryCommoditiesResult.ListBean bean) {
        // The context must be an Activity, because it is cast before being passed to ShareHelper.
        ShareHelper.getInstance().share((Activity) context, view, bean);
    }

    @SuppressLint("CheckResult")
    private void fetchShareCode(String productId, BaseObserver<String> observer) {
        // The user's channel number and customer id are added only when a user is logged in;
        // otherwise just the commodity id is sent.
        HashMap postMap = new HashMap<>();
        postMap.put("commodityId", productId);
        UserEntity userEntity = UserSession.getInstance().getUser();
        if (userEntity != null) {
            postMap.put("channelNo", userEntity.getChannelNo());
            postMap.put("shareCustomerId", userEntity.getCustomerId());
        }
        // The request runs on the io scheduler and its result is delivered on the Android main
        // thread, where the observer touches views and dialogs.
        MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getShareCode(postMap)
                .map(new BaseFuc())
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<String>) shareCode -> {
                    if (observer != null) {
                        observer.onNext(shareCode);
                    }
                }, (Consumer<Throwable>) error -> {
                    // a failed request is reported as an empty share code
                    if (observer != null) {
                        observer.onNext(null);
                    }
                });
    }

    private void showImShareDialog(Activity activity, CategoryCommoditiesResult.ListBean bean) {
        // On confirm, the whole bean is serialized to JSON with fastjson, returned under
        // share_goods_by_im with RESULT_OK, and the activity finishes.
        imTipDialog = new IMLocationChoosedTipDialog(activity, new IMLocationChoosedTipDialog.OnConfirmListener(){
            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.putExtra("share_goods_by_im", JSONArray.toJSON(bean).toString());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
        // The product tip and chosen name are applied before the finishing check, but the dialog
        // is shown only if the activity is still alive.
        imTipDialog.showProductTip();
        imTipDialog.setChosenName(bean.getCommodityName());
        if (!activity.isFinishing() && imTipDialog != null) {
            // The dialog cannot be dismissed with back or by tapping outside it.
            imTipDialog.setCancelable(false);
            imTipDialog.setCanceledOnTouchOutside(false);
            imTipDialog.show();
        }
    }
}
