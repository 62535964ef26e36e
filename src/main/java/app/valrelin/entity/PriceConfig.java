/*
 * Holds layout options for drawing a price block: horizontal or vertical arrangement,
 * original-price margins, text sizes and colours, drawable ids and sides for the icons beside each
 * price kind, a size array and a visibility. Fields start at working defaults. setOrientation is
 * the only method with logic: it fills in one orientation-specific margin from a dimension
 * resource while that margin is still 0. The constructor never calls setOrientation, so
 * bottomMargin stays 0 for the default vertical layout until setOrientation runs.
 */
package app.valrelin.entity;

import android.view.View;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.util.IconOrientation;

public class PriceConfig {

    /**
     * Defaults to true. The flag is only stored and read back here.
     */
    private boolean isShowOnlyLeft = true;
    private int orientation = 1;                                                //0：横排   1：竖排   默认竖排
    //原价
    private int originalPriceTopMargin;
    private int originalPriceLeftMargin;
    private int originalPriceRightMargin;
    private int originalPriceBottomsMargin;
    private int bottomMargin;                                                   //竖排模式下bottom的间距
    /**
     * Text sizes are floats and colours are strings in #RRGGBB form, as the defaults show. No
     * setter checks either.
     */
    private float originalPriceUnderlineTextSize = 16;                             //原价下划线字体大小
    private String originalPriceUnderlineTextColor = "#b2b2b2";              //原价下划线字体颜色
    private float originalPriceTextSize = 13;                                      //原价字体大小
    private String originalPriceTextColor = "#333333";                       //原价字体颜色
    //普买的Icon
    private int normalIconRes = R.drawable.icon_nonvip_price;
    private int normalIconOrientation = 1;                                      //0：挂右边   1：挂左边   默认1
    //被减的Icon
    private int bjVipIconRes = R.drawable.icon_vip_price;
    private int bjVipIconOrientation = 1;                                       //0：挂右边   1：挂左边   默认1
    //黄金vip的Icon
    private int hjVipIconRes = R.drawable.icon_vip_price;
    private int hjVipIconOrientation = 1;                                       //0：挂右边   1：挂左边   默认1
    /**
     * The expand icon pair starts with the same side value, 1, as the other three icons.
     */
    private int expandIconRes = R.drawable.spike_icon;
    private int expandIconOrientation = 1;                                     //0：挂右边   1：挂左边     默认1

    /**
     * A plain flag defaulting to false. Nothing in this class reads it to change other fields.
     */
    private boolean isSpecialDeal = false;

    /**
     * Takes a View visibility constant. The INVISIBLE default hides the view but keeps its layout
     * space, unlike GONE.
     */
    private int singlePriceBottomVisibility = View.INVISIBLE;

    public void setSinglePriceBottomVisibility(int singlePriceBottomVisibility) {
        this.singlePriceBottomVisibility = singlePriceBottomVisibility;
    }

    public int getSinglePriceBottomVisibility() {
        return singlePriceBottomVisibility;
    }

    /**
     * Null until setPriceSize runs. The array is kept and returned by reference, so changes
     * through the getter alter this configuration. There is no length check, so readers of a given
     * index must make sure the caller supplied that many entries.
     */
    private int[] priceSize;

    public int[] getPriceSize() {
        return priceSize;
    }

    /**
     * 设置价格的大小，
     * 第一位：价格总规则字体大小
     * 第二位：原价字体大小
     * 第三位：price符号字体大小
     * 第四位：priceH符号字体大小
     * 第五位：会员价边界值
     * 第六位：预售价字体大小
     * 第七位：预售价价格单位字体大小
     *
     * @param priceSize
     */
    public void setPriceSize(int[] priceSize) {
        this.priceSize = priceSize;
    }

    /**
     * A value of 0 selects horizontal; any other value takes the vertical branch. Each branch
     * fills its margin only while it is still 0. A margin set before this call is kept, and one
     * set to 0 afterwards stays 0. Example: after new PriceConfig() and setOrientation(0),
     * originalPriceLeftMargin comes from dp_8 and bottomMargin stays 0. A later setOrientation(1)
     * sets bottomMargin from dp_12 and keeps the left margin.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == 0) {
            if (originalPriceLeftMargin == 0) {
                originalPriceLeftMargin = DecorationPageManager.dimenToPx(R.dimen.dp_8);
            }
        } else {
            if (bottomMargin == 0) {
                bottomMargin = DecorationPageManager.dimenToPx(R.dimen.dp_12);
            }
        }
    }

    public boolean isShowOnlyLeft() {
        return isShowOnlyLeft;
    }

    public void setShowOnlyLeft(boolean showOnlyLeft) {
        isShowOnlyLeft = showOnlyLeft;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getOriginalPriceTopMargin() {
        return originalPriceTopMargin;
    }

    public void setOriginalPriceTopMargin(int originalPriceTopMargin) {
        this.originalPriceTopMargin = originalPriceTopMargin;
    }

    public int getOriginalPriceLeftMargin() {
        return originalPriceLeftMargin;
    }

    public void setOriginalPriceLeftMargin(int originalPriceLeftMargin) {
        this.originalPriceLeftMargin = originalPriceLeftMargin;
    }

    public int getOriginalPriceRightMargin() {
        return originalPriceRightMargin;
    }

    public void setOriginalPriceRightMargin(int originalPriceRightMargin) {
        this.originalPriceRightMargin = originalPriceRightMargin;
    }

    public int getOriginalPriceBottomsMargin() {
        return originalPriceBottomsMargin;
    }

    public void setOriginalPriceBottomsMargin(int originalPriceBottomsMargin) {
        this.originalPriceBottomsMargin = originalPriceBottomsMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public int getNormalIconRes() {
        return normalIconRes;
    }

    public void setNormalIconRes(int normalIconRes) {
        this.normalIconRes = normalIconRes;
    }

    public int getBjVipIconRes() {
        return bjVipIconRes;
    }

    public void setBjVipIconRes(int bjVipIconRes) {
        this.bjVipIconRes = bjVipIconRes;
    }

    public int getHjVipIconRes() {
        return hjVipIconRes;
    }

    public void setHjVipIconRes(int hjVipIconRes) {
        this.hjVipIconRes = hjVipIconRes;
    }

    public int getNormalIconOrientation() {
        return normalIconOrientation;
    }

    public void setNormalIconOrientation(@IconOrientation int normalIconOrientation) {
        this.normalIconOrientation = normalIconOrientation;
    }

    public int getBjVipIconOrientation() {
        return bjVipIconOrientation;
    }

    public void setBjVipIconOrientation(@IconOrientation int bjVipIconOrientation) {
        this.bjVipIconOrientation = bjVipIconOrientation;
    }

    public int getHjVipIconOrientation() {
        return hjVipIconOrientation;
    }

    public void setHjVipIconOrientation(@IconOrientation int hjVipIconOrientation) {
        this.hjVipIconOrientation = hjVipIconOrientation;
    }

    public float getOriginalPriceUnderlineTextSize() {
        return originalPriceUnderlineTextSize;
    }

    public void setOriginalPriceUnderlineTextSize(float originalPriceUnderlineTextSize) {
        this.originalPriceUnderlineTextSize = originalPriceUnderlineTextSize;
    }

    public float getOriginalPriceTextSize() {
        return originalPriceTextSize;
    }

    public void setOriginalPriceTextSize(float originalPriceTextSize) {
        this.originalPriceTextSize = originalPriceTextSize;
    }

    public String getOriginalPriceUnderlineTextColor() {
        return originalPriceUnderlineTextColor;
    }

    public void setOriginalPriceUnderlineTextColor(String originalPriceUnderlineTextColor) {
        this.originalPriceUnderlineTextColor = originalPriceUnderlineTextColor;
    }

    public String getOriginalPriceTextColor() {
        return originalPriceTextColor;
    }

    public void setOriginalPriceTextColor(String originalPriceTextColor) {
        this.originalPriceTextColor = originalPriceTextColor;
    }

    public int getExpandIconRes() {
        return expandIconRes;
    }

    public void setExpandIconRes(int expandIconRes) {
        this.expandIconRes = expandIconRes;
    }

    public int getExpandIconOrientation() {
        return expandIconOrientation;
    }

    public void setExpandIconOrientation(int expandIconOrientation) {
        this.expandIconOrientation = expandIconOrientation;
    }

    public boolean isSpecialDeal() {
        return isSpecialDeal;
    }

    public void setSpecialDeal(boolean specialDeal) {
        isSpecialDeal = specialDeal;
    }
}
