/*
 * Holds a recommendation string and a list of commodity entries, each with an id, cname, picture
 * string and a title that Gson reads from the JSON key described.
 */
package app.valrelin.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProdetailCommodityEntity {

    private String commodityRecommend;
    private List<CommodityEntity> commodityMsgs;

    public String getCommodityRecommend() {
        return commodityRecommend;
    }

    public void setCommodityRecommend(String commodityRecommend) {
        this.commodityRecommend = commodityRecommend;
    }

    public List<CommodityEntity> getCommodityMsgs() {
        return commodityMsgs;
    }

    public void setCommodityMsgs(List<CommodityEntity> commodityMsgs) {
        this.commodityMsgs = commodityMsgs;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing
     * ProdetailCommodityEntity instance. Its fields have getters only.
     */
    public class CommodityEntity {
        private String commodityId;
        private String cname;
        private String commodityPic;
        /**
         * Gson matches the JSON key described, not the field name, so renaming titleName keeps the
         * mapping.
         */
        @SerializedName("described")
        private String titleName;

        public String getTitleName() {
            return titleName;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public String getCommodityPic() {
            return commodityPic;
        }

        public String getCname() {
            return cname;
        }
    }


}
