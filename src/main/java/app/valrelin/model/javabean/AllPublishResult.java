/*
 * Holds a list of published entries, each with a poster's name and logo, a VIP type, an anonymity
 * flag, a score, text, pictures, a time and a seller reply. Entries implement MultiItemEntity with
 * a settable view type, so a multi-type adapter can choose a layout for each entry.
 */
package app.valrelin.model.javabean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class AllPublishResult implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements MultiItemEntity, Serializable {

        private String customerName;
        private String customerLogo;
        private int vipType;
        /**
         * A boolean here; nothing in this class hides the name when it is true.
         */
        private boolean anonymity;
        /**
         * Held as a float, so fractional scores survive parsing.
         */
        private float score;
        private String content;
        private String depict;
        private String createTime;
        private String sellerReply;
        private List<String> imgList;
        /**
         * Reads 0 until setItemType is called, and the comment on getItemType maps 0 to the
         * picture layout. An entry without pictures therefore shows that layout unless it is set
         * to 1.
         */
        private int itemType;

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerLogo() {
            return customerLogo;
        }

        public int getVipType() {
            return vipType;
        }

        public boolean isAnonymity() {
            return anonymity;
        }

        public float getScore() {
            return score;
        }

        public String getContent() {
            return content;
        }

        public String getDepict() {
            return depict;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSellerReply() {
            return sellerReply;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /** 0: with pictures, 1: without (see AssessmentAdapter) */
        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
