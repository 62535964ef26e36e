/*
 * Read-only message page with an int total, an unread count and a list of CommentPraise entries.
 * Each entry carries a dynamic id, an int message type and status, a sender name, logo and int VIP
 * level, a title, a picture URL and a time string. Nothing in the class ties the total to the list
 * size, so the list can hold fewer entries than the total.
 */
package app.valrelin.model.javabean.comment;

import java.util.List;

public class CommentMessageListBean {

    private int total;
    private int noReadCommentMessageCount;
    private List<CommentPraise> commentPraiseList;

    public int getTotal() {
        return total;
    }

    public int getNoReadCommentMessageCount() {
        return noReadCommentMessageCount;
    }

    public List<CommentPraise> getCommentPraiseList() {
        return commentPraiseList;
    }

    /**
     * Static nested class, so entries can exist without an enclosing CommentMessageListBean
     * instance.
     */
    public static class CommentPraise {

        private int dynamicId;
        private int messageType;
        private int status;
        private String customerName;
        private String customerLogo;
        private int vipLevel;
        private String title;
        private String picUrl;
        /**
         * The time is stored as text, so sorting entries by it needs parsing first.
         */
        private String timeInfo;

        public int getDynamicId() {
            return dynamicId;
        }

        public int getMessageType() {
            return messageType;
        }

        public int getStatus() {
            return status;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerLogo() {
            return customerLogo;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getTimeInfo() {
            return timeInfo;
        }
    }
}
