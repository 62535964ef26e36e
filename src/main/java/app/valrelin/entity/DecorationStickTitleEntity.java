/*
 * Describes one sticky top tab: a name, an id string, an anchor picture and a list of BigPicEntity
 * commodities. The selected flag is its only settable field. Nothing here keeps just one tab
 * selected at a time.
 */
package app.valrelin.entity;

import java.util.List;

/**
 * 商城首页/门店主页顶部悬浮位
 * "name": "所有商品",
 * "idStr": "",
 * "anchorPicUrl": "",
 * "commodities": []
 * isSelected
 */

public class DecorationStickTitleEntity {
    private String name;
    private String idStr;
    private String anchorPicUrl;
    private boolean isSelected;
    private List<BigPicEntity> commodities;

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getAnchorPicUrl() {
        return anchorPicUrl;
    }

    public List<BigPicEntity> getCommodities() {
        return commodities;
    }

    public String getName() {
        return name;
    }

    public String getIdStr() {
        return idStr;
    }
}
