/*
 * Holds one page of orders as parsed: a page count plus order entries, each carrying its store,
 * the coupon applied and the purchased commodities. Order entries and commodity entries both
 * implement MultiItemEntity, so they can feed the multi-type list adapters of the
 * BaseRecyclerViewAdapterHelper library directly. Amounts and prices are kept as the strings
 * received, and no arithmetic is done on them here. Most order fields are read-only. The writable
 * ones are the commodity list of an order and most fields of a commodity, so a screen can rebuild
 * or adjust commodity rows after parsing.
 */
package app.valrelin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class OrderBeanRequest implements Serializable {

    /**
     * Total page count as received; nothing here checks it against the size of list.
     */
    private int pages;
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One order. Its getters return fields as they were filled, so any nested object or list may
     * be null when the source left it out.
     */
    public static class ListBean implements MultiItemEntity, Serializable {

        private String createTime;
        private String orderTypeName;
        /**
         * orderStatus and deliveryType are raw numeric codes that this class does not interpret;
         * both read 0 when absent.
         */
        private int orderStatus;
        private int deliveryType;
        private String orderAmount;
        private String specDesc;
        private Store store;
        private UsedCoupon usedCoupon;
        private List<CommodityInfo> commodityInfos;

        public String getCreateTime() {
            return createTime;
        }

        public String getOrderTypeName() {
            return orderTypeName;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public int getDeliveryType() {
            return deliveryType;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getSpecDesc() {
            return specDesc;
        }

        public Store getStore() {
            return store;
        }

        public UsedCoupon getUsedCoupon() {
            return usedCoupon;
        }

        public List<CommodityInfo> getCommodityInfos() {
            return commodityInfos;
        }

        /**
         * Stores the passed list itself, not a copy, so later changes to that list show through
         * getCommodityInfos.
         */
        public void setCommodityInfos(List<CommodityInfo> commodityInfos) {
            this.commodityInfos = commodityInfos;
        }

        /**
         * Every order entry reports view type 0, so an adapter needs only one layout for orders.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        public static class Store implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class UsedCoupon implements Serializable {

            private String discountMoney;

            public String getDiscountMoney() {
                return discountMoney;
            }
        }
    }

    /**
     * A purchased commodity row. Unlike the order it sits in, it is writable except for its gift
     * list, so callers can build rows by hand as well as receive them parsed.
     */
    public static class CommodityInfo implements MultiItemEntity, Serializable {

        private String commodityId;
        private String commodityNo;
        private String name;
        private String picUrl;
        private String price;
        private String finalPrice;
        private String orderFee;
        private String weight;
        private int count;
        private int score;
        private int anonymity;
        private String content;
        private boolean gift;
        /**
         * Nested commodities of the same type. There is no setter, so this holds only what parsing
         * put there and may be null.
         */
        private List<CommodityInfo> gifts;
        /**
         * View type handed to the adapter. It reads 0 until setItemType is called, and 0 matches
         * neither layout value named on getItemType.
         */
        private int itemType;

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getCommodityNo() {
            return commodityNo;
        }

        public void setCommodityNo(String commodityNo) {
            this.commodityNo = commodityNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getFinalPrice() {
            return finalPrice;
        }

        public void setFinalPrice(String finalPrice) {
            this.finalPrice = finalPrice;
        }

        public String getOrderFee() {
            return orderFee;
        }

        public void setOrderFee(String orderFee) {
            this.orderFee = orderFee;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getAnonymity() {
            return anonymity;
        }

        public void setAnonymity(int anonymity) {
            this.anonymity = anonymity;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isGift() {
            return gift;
        }

        public void setGift(boolean gift) {
            this.gift = gift;
        }

        public List<CommodityInfo> getGifts() {
            return gifts;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /** 1: the single-entry layout, 2: the picture strip (see CommodityAdapter). */
        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
