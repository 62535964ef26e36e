/*
 * Reports live-show sales as a total order amount plus a list of items, each with a title, picture
 * URL, price, order count and order amount.
 */
package app.valrelin.model.javabean.liveShow;

import java.util.List;

public class LiveItemStatisticBean {

    private String totalOrderAmount;
    private List<ItemList> itemList;

    public String getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public List<ItemList> getItemList() {
        return itemList;
    }

    public static class ItemList {

        private String title;
        private String picUrl;
        /**
         * Price, count and amount are all strings, so any sum or comparison must parse them first
         * and handle a null or malformed value.
         */
        private String price;
        private String orderNum;
        private String orderAmount;

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getOrderAmount() {
            return orderAmount;
        }
    }
}
