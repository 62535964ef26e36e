/*
 * Describes a shop page: header data (logo, background, name, notice, shop ids), a total, and the
 * page's goods as ShopGoodsBean items. Numbers arrive as strings and are parsed through
 * VersionParser only when a getter is called, while setters store the raw text. The goods list
 * lives in a field named list but is read and written through getLocalItems and setLocalItems.
 * ShopGoodsBean is a non-static inner class, so each item holds a reference to its enclosing
 * MyShopBean and must be built from one.
 */
package app.valrelin.model.javabean.store;

import com.sylarix.androidframe.common.number.VersionParser;

import java.util.List;

public class MyShopBean {
    private String logoUrl;
    private String shopBack;
    private String shopName;
    private String shopNotice;
    private String total;
    private List<ShopGoodsBean> list;
    /**
     * Defaults to 1, so a shop whose type was never set reads as type 1 rather than 0.
     */
    private int shopType = 1;
    private String tmallShopLogo;
    private String tmallShopIdName;
    private String tmallShopId;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getShopBack() {
        return shopBack;
    }

    public void setShopBack(String shopBack) {
        this.shopBack = shopBack;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopNotice() {
        return shopNotice;
    }

    public void setShopNotice(String shopNotice) {
        this.shopNotice = shopNotice;
    }

    /**
     * Parsed from the stored text on each call; it is whatever the string says, not a count of the
     * items in the list.
     */
    public int getTotal() {
        return VersionParser.parseInt(total);
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Returns the field itself, so callers that add or remove items change this bean's list.
     */
    public List<ShopGoodsBean> getLocalItems() {
        return list;
    }

    public void setLocalItems(List<ShopGoodsBean> list) {
        this.list = list;
    }

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public String getTmallShopLogo() {
        return tmallShopLogo;
    }

    public void setTmallShopLogo(String tmallShopLogo) {
        this.tmallShopLogo = tmallShopLogo;
    }

    public String getTmallShopIdName() {
        return tmallShopIdName;
    }

    public void setTmallShopIdName(String tmallShopIdName) {
        this.tmallShopIdName = tmallShopIdName;
    }

    public String getTmallShopId() {
        return tmallShopId;
    }

    public void setTmallShopId(String tmallShopId) {
        this.tmallShopId = tmallShopId;
    }

    /**
     * Unlike GoodsBean, every field here is a String with no default, isRecommend is parsed to
     * int, and equals and hashCode are not overridden, so two items with the same localItemId
     * still compare by identity. The class does not implement Serializable.
     */
    public class ShopGoodsBean {
        private String localItemId;
        private String tmallShopId;
        private String picUrl;
        private String title;
        private String promotionPrice;
        private String price;
        private String commission;
        private List<String> itemPicUrlList;
        /**
         * Stored as text and parsed by getIsRecommend, whereas GoodsBean keeps the same value as
         * an int.
         */
        private String isRecommend;
        private String saleNum;
        private String itemType;
        private String isPreSale;
        private String itemTradeType;
        private String spreadCommission;
        private String serverCommission;
        /**
         * This flag and the range and tips fields below have plain String getters, so they are
         * returned exactly as received with no parsing.
         */
        private String isHasSku;
        private String priceRange;
        private String commissionRange;
        private String serverCommissionTips;
        private String spreadCommissionTips;

        /**
         * Returns the stored list directly; it stays null until setItemPicUrlList is called.
         */
        public List<String> getItemPicUrlList() {
            return itemPicUrlList;
        }

        /**
         * Parsed to double on each call, whereas GoodsBean returns its server and spread
         * commissions as unparsed strings.
         */
        public double getServerCommission() {
            return VersionParser.parseDouble(serverCommission);
        }

        public void setServerCommission(String serverCommission) {
            this.serverCommission = serverCommission;
        }

        public double getSpreadCommission() {
            return VersionParser.parseDouble(spreadCommission);
        }

        public void setSpreadCommission(String spreadCommission) {
            this.spreadCommission = spreadCommission;
        }

        public String getIsHasSku() {
            return isHasSku;
        }

        public void setIsHasSku(String isHasSku) {
            this.isHasSku = isHasSku;
        }

        public String getPriceRange() {
            return priceRange;
        }

        public void setPriceRange(String priceRange) {
            this.priceRange = priceRange;
        }

        public String getCommissionRange() {
            return commissionRange;
        }

        public void setCommissionRange(String commissionRange) {
            this.commissionRange = commissionRange;
        }

        public String getServerCommissionTips() {
            return serverCommissionTips;
        }

        public void setServerCommissionTips(String serverCommissionTips) {
            this.serverCommissionTips = serverCommissionTips;
        }

        public String getSpreadCommissionTips() {
            return spreadCommissionTips;
        }

        public void setSpreadCommissionTips(String spreadCommissionTips) {
            this.spreadCommissionTips = spreadCommissionTips;
        }

        public void setItemPicUrlList(List<String> itemPicUrlList) {
            this.itemPicUrlList = itemPicUrlList;
        }

        public String getLocalItemId() {
            return localItemId;
        }

        public void setLocalItemId(String localItemId) {
            this.localItemId = localItemId;
        }

        public String getTmallShopId() {
            return tmallShopId;
        }

        public void setTmallShopId(String tmallShopId) {
            this.tmallShopId = tmallShopId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The prices come back as bare doubles; this class has no ¥ text helpers, so callers must
         * format them themselves.
         */
        public double getPromotionPrice() {
            return VersionParser.parseDouble(promotionPrice);
        }

        public void setPromotionPrice(String promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public double getPrice() {
            return VersionParser.parseDouble(price);
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public double getCommission() {
            return VersionParser.parseDouble(commission);
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public int getIsRecommend() {
            return VersionParser.parseInt(isRecommend);
        }

        public void setIsRecommend(String isRecommend) {
            this.isRecommend = isRecommend;
        }

        public int getSaleNum() {
            return VersionParser.parseInt(saleNum);
        }

        public void setSaleNum(String saleNum) {
            this.saleNum = saleNum;
        }

        public int getItemType() {
            return VersionParser.parseInt(itemType);
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public int getIsPreSale() {
            return VersionParser.parseInt(isPreSale);
        }

        public void setIsPreSale(String isPreSale) {
            this.isPreSale = isPreSale;
        }

        public int getItemTradeType() {
            return VersionParser.parseInt(itemTradeType);
        }

        public void setItemTradeType(String itemTradeType) {
            this.itemTradeType = itemTradeType;
        }

        /**
         * Prints the raw strings of the listed fields; the picture list, commission splits, SKU
         * flag, ranges and tips are not included.
         */
        @Override
        public String toString() {
            return "ShopGoodsBean{" +
                    "localItemId='" + localItemId + '\'' +
                    ", tmallShopId='" + tmallShopId + '\'' +
                    ", picUrl='" + picUrl + '\'' +
                    ", title='" + title + '\'' +
                    ", promotionPrice='" + promotionPrice + '\'' +
                    ", price='" + price + '\'' +
                    ", commission='" + commission + '\'' +
                    ", isRecommend='" + isRecommend + '\'' +
                    ", saleNum='" + saleNum + '\'' +
                    ", itemType='" + itemType + '\'' +
                    ", isPreSale='" + isPreSale + '\'' +
                    ", itemTradeType='" + itemTradeType + '\'' +
                    '}';
        }
    }
}
