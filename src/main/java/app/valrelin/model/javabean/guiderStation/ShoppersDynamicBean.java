/*
 * Models a page of dynamic posts: a total count, an unread comment-message count and the list of
 * records. Each record is a DynamicInfoBean whose pictures are PicUrlList entries holding a url
 * and a halfUrl. Only the nested classes are Serializable, so a single record can be passed on its
 * own in serialized form while the page wrapper cannot. Within a record, only the signature and
 * the position can change after creation.
 */
package app.valrelin.model.javabean.guiderStation;

import app.valrelin.model.javabean.store.GoodsBean;

import java.io.Serializable;
import java.util.List;

public class ShoppersDynamicBean {

    /**
     * Held separately from records; nothing here keeps it equal to records.size(), so paging code
     * cannot assume the two match.
     */
    private int total;
    private int noReadCommentMessageCount;
    private List<DynamicInfoBean> records;

    public int getTotal() {
        return total;
    }

    public int getNoReadCommentMessageCount() {
        return noReadCommentMessageCount;
    }

    public List<DynamicInfoBean> getRecords() {
        return records;
    }

    public static class DynamicInfoBean implements Serializable {

        private String themeId;
        private String dynamicTitle;
        private String guiderSignature;
        private String created;
        private int isTop;
        private int praiseNum;
        private int commentTotal;
        private int viewCount;
        private List<PicUrlList> picUrlList;
        private List<GoodsBean> localItemList;
        /**
         * Settable through setPosition, so it can be filled in locally after the record is built;
         * it reads 0 until then.
         */
        private int position;

        public String getThemeId() {
            return themeId;
        }

        public String getDynamicTitle() {
            return dynamicTitle;
        }

        public String getGuiderSignature() {
            return guiderSignature;
        }

        public void setGuiderSignature(String guiderSignature) {
            this.guiderSignature = guiderSignature;
        }

        public String getCreated() {
            return created;
        }

        public int getIsTop() {
            return isTop;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public int getCommentTotal() {
            return commentTotal;
        }

        public int getViewCount() {
            return viewCount;
        }

        public List<PicUrlList> getPicUrlList() {
            return picUrlList;
        }

        public List<GoodsBean> getLocalItemList() {
            return localItemList;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public static class PicUrlList implements Serializable {

        private String url;
        private String halfUrl;

        public String getUrl() {
            return url;
        }

        public String getHalfUrl() {
            return halfUrl;
        }
    }
}
