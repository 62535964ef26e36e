/*
 * Describes shipping for an order: the carrier name, the tracking number, a list of LogisticList
 * tracking entries and a list of GoodsList items, each with a title, picture path, SKU and
 * quantity.
 */
package app.valrelin.model.javabean.order;

import java.util.List;

public class LogisticInfoBean {

    private String expressCompany;
    private String expressNo;
    private List<LogisticList> expressList;
    private List<GoodsList> itemList;

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public List<LogisticList> getExpressList() {
        return expressList;
    }

    public List<GoodsList> getItemList() {
        return itemList;
    }

    public static class GoodsList {

        private String title;
        private String picPath;
        private String productSKU;
        /**
         * The quantity is a String, so totals across items need parsing first.
         */
        private String num;

        public String getTitle() {
            return title;
        }

        public String getPicPath() {
            return picPath;
        }

        public String getProductSKU() {
            return productSKU;
        }

        public String getNum() {
            return num;
        }
    }

    /**
     * Has the same two fields as the top-level ExpressInfoBean but is a separate type, so values
     * must be copied between the two by hand.
     */
    public static class LogisticList {

        private String expressInfo;
        private String expressTime;

        public String getExpressInfo() {
            return expressInfo;
        }

        public String getExpressTime() {
            return expressTime;
        }
    }
}
