/*
 * Configures a coupon block. Title, subtitle, colour, a commodity id string, a show count and a
 * progress flag are read-only, while the attached DecorationEntity.DecorationDetail can be
 * replaced through setDetail.
 */
package app.valrelin.entity;

import app.valrelin.entity.DecorationEntity;

import java.io.Serializable;

public class CouponSecondDecoration implements Serializable {

    private String title;
    private String subtitle;
    private String color;
    /**
     * The ids arrive as one String, unlike the String[] used in CouponCommodityRequestEntity.
     */
    private String commodityIds;
    private int showNum;
    private boolean showProgress;
    private DecorationEntity.DecorationDetail detail;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getColor() {
        return color;
    }

    public String getCommodityIds() {
        return commodityIds;
    }

    public int getShowNum() {
        return showNum;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public DecorationEntity.DecorationDetail getDetail() {
        return detail;
    }

    public void setDetail(DecorationEntity.DecorationDetail detail) {
        this.detail = detail;
    }
}
