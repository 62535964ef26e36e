/*
 * Holds a commodity's number, id, picture URL and name, read through getters. The only setter is
 * for the picture URL, so the other three keep whatever was written into the fields directly.
 */
package app.valrelin.entity;

public class BigPicEntity {
    /**
     * commodityNo :
     * commodityId :
     * picUrl :
     * name :
     */

    private String commodityNo;
    private String commodityId;
    private String picUrl;
    private String name;

    public String getName() {
        return name;
    }

    public String getCommodityNo() {
        return commodityNo;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
