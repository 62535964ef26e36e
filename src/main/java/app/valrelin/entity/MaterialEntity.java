/*
 * Pairs a commodity id with share text and a list of picture strings, all null until set.
 */
package app.valrelin.entity;

import java.io.Serializable;
import java.util.List;

public class MaterialEntity implements Serializable{

    private String commodityId;
    private String shareCopy;
    private List<String> pics;

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getShareCopy() {
        return shareCopy;
    }

    public void setShareCopy(String shareCopy) {
        this.shareCopy = shareCopy;
    }

    public List<String> getPics() {
        return pics;
    }

    /**
     * Keeps the list reference as given. For serialization to succeed, its runtime type must be
     * Serializable, such as ArrayList.
     */
    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
