/*
 * Holds display settings for a promotion text block: a content text, a purchase text and an
 * optional nearly-sold-out text, each with its own color resource id, size and padding array, plus
 * line, ems, truncation, frame and margin settings. Every field gets a default when an instance is
 * created, and callers change the ones they need through setters before reading them back to style
 * views. The pixel paddings are computed through DecorationPageManager.dimenToPx during
 * construction, so creating an instance depends on that call working. Content and purchase sizes
 * are linked, because setting the content size also overwrites the purchase size.
 */
package app.valrelin.entity;

import android.text.TextUtils;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;

public class PromotionTextConfig {
    /**
     * Holds a color resource id from R, not a resolved color value, so the reader has to resolve
     * it.
     */
    private int contentTextColor = R.color.color_orange;
    private int maxLines = 1;
    private int maxEms = 8;
    /**
     * Four pixel values are computed once per instance. The array is handed out by reference, so a
     * caller that edits the returned array changes this config and every view styled from it
     * later.
     */
    private int[] paddings = new int[]{DecorationPageManager.dimenToPx(R.dimen.dp_4), DecorationPageManager.dimenToPx(R.dimen.dp_2), DecorationPageManager.dimenToPx(R.dimen.dp_4), DecorationPageManager.dimenToPx(R.dimen.dp_2)};
    private int[] margins=new int[]{DecorationPageManager.dimenToPx(R.dimen.dp_4),5,0,0};
    private TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
    /**
     * A plain float with no unit attached here. It starts equal to purchaseTextSize, and
     * setContentTextSize keeps the two in step.
     */
    private float contentTextSize = 13f;
    private boolean isHasFrame = true;
    private int frameRes = R.drawable.bg_rd_main_f54_5d;
    private int purchaseTextColor = R.color.color_orange;
    private float purchaseTextSize = 13f;
    private int[] purchasePaddings=new int[]{0, DecorationPageManager.dimenToPx(R.dimen.dp_2), 0, DecorationPageManager.dimenToPx(R.dimen.dp_2)};
    //是否展示抢购详情
    private boolean isShowNearlyBuy = false;
    //即将售罄
    private int nearlyBuyTextColor = R.color.color_orange;
    private float nearlyBuyTextSize = 12f;
    private int[] nearlyBuyPaddings=new int[]{DecorationPageManager.dimenToPx(R.dimen.dp_4), DecorationPageManager.dimenToPx(R.dimen.dp_2), DecorationPageManager.dimenToPx(R.dimen.dp_4), DecorationPageManager.dimenToPx(R.dimen.dp_2)};

    public boolean isShowNearlyBuy() {
        return isShowNearlyBuy;
    }

    public void setShowNearlyBuy(boolean showNearlyBuy) {
        isShowNearlyBuy = showNearlyBuy;
    }

    public int getNearlyBuyTextColor() {
        return nearlyBuyTextColor;
    }

    public void setNearlyBuyTextColor(int nearlyBuyTextColor) {
        this.nearlyBuyTextColor = nearlyBuyTextColor;
    }

    public float getNearlyBuyTextSize() {
        return nearlyBuyTextSize;
    }

    public void setNearlyBuyTextSize(float nearlyBuyTextSize) {
        this.nearlyBuyTextSize = nearlyBuyTextSize;
    }

    public int[] getNearlyBuyPaddings() {
        return nearlyBuyPaddings;
    }

    public void setNearlyBuyPaddings(int[] nearlyBuyPaddings) {
        this.nearlyBuyPaddings = nearlyBuyPaddings;
    }

    public int getContentTextColor() {
        return contentTextColor;
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public int getMaxEms() {
        return maxEms;
    }

    public void setMaxEms(int maxEms) {
        this.maxEms = maxEms;
    }

    public int[] getPaddings() {
        return paddings;
    }

    /**
     * Stores the caller's array itself, without copying it or checking its length, so later edits
     * to that array show through.
     */
    public void setPaddings(int[] paddings) {
        this.paddings = paddings;
    }

    public TextUtils.TruncateAt getTruncateAt() {
        return truncateAt;
    }

    public void setTruncateAt(TextUtils.TruncateAt truncateAt) {
        this.truncateAt = truncateAt;
    }

    public float getContentTextSize() {
        return contentTextSize;
    }

    /**
     * Also copies the size into purchaseTextSize, so the order of calls matters. Calling
     * setContentTextSize(15f) and then setPurchaseTextSize(12f) gives 15 and 12, while the reverse
     * order leaves both at 15.
     */
    public void setContentTextSize(float contentTextSize) {
        this.contentTextSize = contentTextSize;
        setPurchaseTextSize(contentTextSize);
    }

    public boolean isHasFrame() {
        return isHasFrame;
    }

    public void setHasFrame(boolean hasFrame) {
        isHasFrame = hasFrame;
    }

    public int getFrameRes() {
        return frameRes;
    }

    public void setFrameRes(int frameRes) {
        this.frameRes = frameRes;
    }

    public int[] getMargins() {
        return margins;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int getPurchaseTextColor() {
        return purchaseTextColor;
    }

    public void setPurchaseTextColor(int purchaseTextColor) {
        this.purchaseTextColor = purchaseTextColor;
    }

    public float getPurchaseTextSize() {
        return purchaseTextSize;
    }

    public void setPurchaseTextSize(float purchaseTextSize) {
        this.purchaseTextSize = purchaseTextSize;
    }

    public int[] getPurchasePaddings() {
        return purchasePaddings;
    }

    public void setPurchasePaddings(int[] purchasePaddings) {
        this.purchasePaddings = purchasePaddings;
    }
}
