/*
 * Holds style and display settings for a decoration module, shaped like the extend JSON shown
 * above: colors, background, anchor styling, a tag list, flags for stock, sales and commission,
 * title image size and a look-more link. Several getters substitute a default when the stored
 * string is empty. The anchor background falls back to #f2f2f2, checked anchor text to #333333 and
 * anchor text to #666666. The background falls back to defaultBg, which starts as #f5f5f5.
 * getBackgroundColorInt turns the chosen background string into an Android color int through
 * Color.parseColor.
 */
package app.valrelin.entity;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

//"extend": "{\"priceTagImgUrl\":\"\",\"cornerLabelImgUrl\":\"\",\"tagList\":[]}",
public class DecorationExtendEntity {
    /**
     * The fallback for getBackgroundColor. setDefaultBg keeps the current value when it is passed
     * null or an empty string.
     */
    private String defaultBg = "#f5f5f5";//部分模块默认灰色
    private String priceTagImgUrl;
    private int activeType;
    private String cornerLabelImgUrl;
    private List<ExtendTagEntity> tagList;
    private String backgroundUrl;
    private boolean showStock = false;//是否显示库存
    private boolean showSaleCount = false;//是否显示销量
    /**
     * Starts true, unlike the two flags above, and this class offers no setter for it.
     */
    private boolean showMembersCommission = true;//是否显示店员返佣

    private String backgroundColor;
    /**
     * 商品名称颜色
     */

    private String color;
    private String anchorTextColor;
    private String anchorCheckedTextColor;
    private String anchorBackgroundColor;
    /**
     * showType : TYPE_FLOOR02          楼层类型
     * backgroundColor : #e6e6e6        背景色
     * showAnchor : true          是否显示锚点
     * title : XX促销装                模块主题
     * anchorBackgroundColor : #DE4A2B  锚点块背景色
     * anchorTextColor : #333333   锚点块文字颜色
     * subAnchorBackgroundColor:#F5F5F5 子锚点块背景色
     * subAnchorTextColor:"#333333" 子锚点块文字颜色
     */

    private String showType;
    /**
     * Both this field and color below describe the name color. getTextColor has a built-in
     * default, while getColor returns its field with no fallback.
     */
    private String textColor = "#333333";//默认商品名称颜色为黑色
    private boolean showAnchor;
    private boolean showShoppingCart;
    private String title;
    private String subAnchorCheckedBackgroundColor;
    private String subAnchorCheckedTextColor;
    /**
     * 标题数据
     */
    private SecondExtend extend;
    private LookMoreLinkInfo lookMoreLinkInfo;
    private String lookMoreImgUrl;

    /**
     * The height has a setter but the width has none, so the width comes only from data written
     * into the field.
     */
    private int module_height; //模块高
    private int module_width;  //模块宽
    private boolean isSelf;

    public String getTextColor() {
        return textColor;
    }

    public String getShowType() {
        return showType;
    }


    public String getTitle() {
        return title;
    }

    public LookMoreLinkInfo getLookMoreLinkInfo() {
        return lookMoreLinkInfo;
    }

    public String getLookMoreImgUrl() {
        return lookMoreImgUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public int getActiveType() {
        return activeType;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. The field itself is not changed, so a
     * value stored later through the setter shows through as soon as it is non-empty.
     */
    public String getAnchorBackgroundColor() {
        return TextUtils.isEmpty(anchorBackgroundColor) ? "#f2f2f2" : anchorBackgroundColor;
    }

    public void setModule_height(int module_height) {
        this.module_height = module_height;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setAnchorBackgroundColor(String anchorBackgroundColor) {
        this.anchorBackgroundColor = anchorBackgroundColor;
    }

    /**
     * Unlike the top-level anchor colors, the sub-anchor getters return the raw field with no
     * default, so they can return null.
     */
    public String getSubAnchorCheckedBackgroundColor() {
        return subAnchorCheckedBackgroundColor;
    }

    public void setSubAnchorCheckedBackgroundColor(String subAnchorCheckedBackgroundColor) {
        this.subAnchorCheckedBackgroundColor = subAnchorCheckedBackgroundColor;
    }

    public String getAnchorCheckedTextColor() {
        return TextUtils.isEmpty(anchorCheckedTextColor) ? "#333333" : anchorCheckedTextColor;
    }

    public void setAnchorCheckedTextColor(String anchorCheckedTextColor) {
        this.anchorCheckedTextColor = anchorCheckedTextColor;
    }

    public String getSubAnchorCheckedTextColor() {
        return subAnchorCheckedTextColor;
    }

    public void setSubAnchorCheckedTextColor(String subAnchorCheckedTextColor) {
        this.subAnchorCheckedTextColor = subAnchorCheckedTextColor;
    }

    public String getAnchorTextColor() {
        return TextUtils.isEmpty(anchorTextColor) ? "#666666" : anchorTextColor;
    }


    public void setAnchorTextColor(String anchorTextColor) {
        this.anchorTextColor = anchorTextColor;
    }

    public String getSubAnchorTextColor() {
        return subAnchorTextColor;
    }

    public void setSubAnchorTextColor(String subAnchorTextColor) {
        this.subAnchorTextColor = subAnchorTextColor;
    }

    /**
     * Declared below its accessors and follows the same no-default rule as the other sub-anchor
     * colors.
     */
    private String subAnchorTextColor;

    public void setShowSaleCount(boolean showSaleCount) {
        this.showSaleCount = showSaleCount;
    }

    public void setShowStock(boolean showStock) {
        this.showStock = showStock;
    }

    public String getPriceTagImgUrl() {
        return priceTagImgUrl;
    }


    public String getCornerLabelImgUrl() {
        return cornerLabelImgUrl;
    }

    public void setTagList(List<ExtendTagEntity> tagList) {
        this.tagList = tagList;
    }

    public List<ExtendTagEntity> getTagList() {
        return tagList;
    }
    public boolean isShowStock() {
        return showStock;
    }

    public boolean isShowSaleCount() {
        return showSaleCount;
    }

    public boolean isShowMembersCommission() {
        return showMembersCommission;
    }

    /**
     * Only a non-empty value replaces the fallback, so passing null or "" leaves the previous
     * default in place.
     */
    public void setDefaultBg(String defaultBg) {
        if (!TextUtils.isEmpty(defaultBg)) {
            this.defaultBg = defaultBg;
        }
    }

    /**
     * For example, with backgroundColor null and defaultBg unchanged this returns "#f5f5f5". After
     * setBackgroundColor("#e6e6e6") it returns "#e6e6e6".
     */
    public String getBackgroundColor() {
        return TextUtils.isEmpty(backgroundColor) ? defaultBg : backgroundColor;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for text it cannot parse, such as a color
     * without the leading #. The chosen string must therefore be a valid color like #RRGGBB.
     */
    public int getBackgroundColorInt() {
        return Color.parseColor(getBackgroundColor());
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isShowAnchor() {
        return showAnchor;
    }

    public boolean isShowShoppingCart() {
        return showShoppingCart;
    }

    /**
     * Title image size sits two levels down: getExtend().getTitleImgInfo() gives the width and
     * height, and either level is null when absent.
     */
    public SecondExtend getExtend() {
        return extend;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public int getModule_height() {
        return module_height;
    }

    public int getModule_width() {
        return module_width;
    }

    /**
     * Holds the look-more link type and value, read-only. It is Serializable as an inner class of
     * a class that is not.
     */
    public class LookMoreLinkInfo implements Serializable {
        private int linkType;
        private String linkValue;

        public int getLinkType() {
            return linkType;
        }

        public String getLinkValue() {
            return linkValue;
        }
    }

    /**
     * TitleInfo has setters for both dimensions, while SecondExtend only exposes getTitleImgInfo.
     */
    public class TitleInfo {
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    public class SecondExtend {
        public TitleInfo getTitleImgInfo() {
            return titleImgInfo;
        }

        private TitleInfo titleImgInfo;
    }
}
