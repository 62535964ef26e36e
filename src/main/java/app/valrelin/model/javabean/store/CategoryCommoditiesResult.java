/*
 * Holds one page of a category's commodity listing, as Gson maps it from JSON through field names,
 * annotations and a TypeToken. The top-level object carries paging counters and a list of ListBean
 * rows, and each row nests price, spec, stock and promotion beans. Both the page and its rows
 * implement MultiItemEntity from the BaseRecyclerViewAdapterHelper library, and each returns item
 * type 0. Almost every member is a plain property, so data flows one way, from the parsed response
 * to readers. Two members derive values instead: ListBean.getMap turns a raw SKU object into a map
 * and caches it, and DepositPreSaleInfoBean.getStatus works out a phase from the server clock on
 * each call.
 */
package app.valrelin.model.javabean.store;

import app.valrelin.center.ServerTimeCenter;
import app.valrelin.entity.CommodityTag;
import app.valrelin.entity.ExtendTagEntity;
import app.valrelin.util.tracking;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The page object, Serializable like most of its nested beans, so it can be written out with Java
 * serialization as long as every nested value it holds is Serializable too.
 */
public class CategoryCommoditiesResult implements MultiItemEntity, Serializable {

    /**
     * The four paging counters are copied straight from the response. Nothing here checks that
     * list size matches pageSize or that pageIndex stays within pages, and a missing key leaves
     * each one at 0.
     */
    private int pageIndex;
    private int pageSize;
    private int total;
    private int pages;
    /**
     * Stays null when the response has no list key, so callers that iterate it need a null check
     * before the loop.
     */
    private List<ListBean> list;
    /**
     * Separate from the promotionId inside each PromotionSummaryInfosBean. A missing key leaves 0,
     * which can't be told apart from a real 0.
     */
    private int promotionId;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }


    /**
     * Always 0, the same value ListBean returns, so an adapter that switches on item type handles
     * page objects and rows alike.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * One commodity row. Gson fills the fields by their Java names, so renaming a field changes
     * the JSON key it reads unless a SerializedName is added.
     */
    public static class ListBean implements MultiItemEntity, Serializable {

        private String storeCommodityId;
        private String storeId;
        private String commodityId;
        private String commodityNo;
        private String commodityName;
        private String commodityUrl;
        private int commodityType;
        /**
         * The -1 initializer survives parsing only when the key is absent, because Gson builds the
         * bean through its no-arg constructor. There is no setter, so deserialization is the only
         * other way to change it.
         */
        private int commodityLimitBuyNum = -1;

        public int getCommodityLimitBuyNum() {
            return commodityLimitBuyNum;
        }

        /**
         * For boolean fields named with an is prefix, the JSON key keeps the prefix
         * ("isShowmaterial"), while the setter and getter drop or reuse it.
         */
        public boolean isShowmaterial() {
            return isShowmaterial;
        }

        public void setShowmaterial(boolean showmaterial) {
            isShowmaterial = showmaterial;
        }

        public String getCommodityUrl() {
            return commodityUrl;
        }

        public void setCommodityUrl(String commodityUrl) {
            this.commodityUrl = commodityUrl;
        }

        /**
         * channelCommodityId is declared further down. Field order has no effect on Gson mapping
         * or on these accessors.
         */
        public String getChannelCommodityId() {
            return channelCommodityId;
        }

        public void setChannelCommodityId(String channelCommodityId) {
            this.channelCommodityId = channelCommodityId;
        }

        private String channelCommodityId;
        private boolean isShowmaterial;//是否展示素材
        private String sendTime;
        private String commodityVideo;
        private String salePoint;
        /**
         * Both prices are kept as text exactly as received. Any comparison or arithmetic has to
         * parse them first and deal with null or non-numeric strings.
         */
        private String sourcePrice;
        private String finalPrice;
        private String skuDesc;
        private int stock;
        private boolean isJoinPromotion;
        /**
         * Nested object whose keys "1", "2" and "3" map onto PriceMapBean's three fields. It is
         * null when the response leaves it out.
         */
        private PriceMapBean priceMap;
        private int limitBuyNum;
        /**
         * buyErrorCode has only a getter, while buyError has both, so only the message can be
         * overwritten after parsing.
         */
        private int buyErrorCode;
        private String buyError;
        private boolean isAvailable;
        private boolean isAllowedAddCart;//是否允许加入购物车
        private String associateCategoryCode;
        /**
         * The list reference is stored and returned as is, so changes a caller makes to the
         * returned list show up in this bean.
         */
        private List<String> commodityPicUrls;
        private List<SpecNameValuesBean> specNameValues;
        private List<PromotionSummaryInfosBean> promotionSummaryInfos;
        private List<SpecInfoBean> specInfo;
        private List<StockGoodsBean> stockGoods;
        /**
         * Declared as Object, so Gson fills it with its generic structures: maps for JSON objects,
         * lists for arrays, Double for numbers, and String or Boolean otherwise.
         */
        private Object skuCommoditiesWithAccessibility;
        private String membersCommission;
        private String giftStoreCommodityId;
        private String giftStoreCommodityName;
        private String shareQrcodeUrl;
        private String c2mSupplierId;//C2M供应商id
        private List<CommodityTag> commodityTags;//商品视觉标签
        private List<ExtendTagEntity> extendTags;//商品扩展标签
        private SpecialSearchTag specialSearchTag;//商品该人是否已经购买
        /**
         * Lazy cache built by getMap from skuCommoditiesWithAccessibility. Because Gson maps
         * fields by name, a "map" key in the JSON fills it directly and getMap then skips the
         * conversion.
         */
        private Map<String, Object> map;
        private String promotionSales;
        private String soldNum;
        /**
         * Read-only here. No setter exists, so it only takes a value during deserialization.
         */
        private String singlePurchasePrice;

        public String getSinglePurchasePrice() {
            return singlePurchasePrice;
        }

        public String getSoldNum() {
            return soldNum;
        }

        public void setSoldNum(String soldNum) {
            this.soldNum = soldNum;
        }

        /**
         * Declared non-static, so each instance is tied to an enclosing ListBean. ListBean has no
         * setter for it, so a row only gets one through deserialization.
         */
        public class SpecialSearchTag implements Serializable {
            private boolean isBought;

            public boolean isBought() {
                return isBought;
            }

            public void setBought(boolean bought) {
                isBought = bought;
            }
        }


        /**
         * Both tag lists are stored and handed back by reference without copying. A missing key
         * leaves them null, not empty.
         */
        public List<CommodityTag> getCommodityTags() {
            return commodityTags;
        }

        public void setCommodityTags(List<CommodityTag> commodityTags) {
            this.commodityTags = commodityTags;
        }

        public List<ExtendTagEntity> getExtendTags() {
            return extendTags;
        }

        public void setExtendTags(List<ExtendTagEntity> extendTags) {
            this.extendTags = extendTags;
        }

        public SpecialSearchTag getSpecialSearchTag() {
            return specialSearchTag;
        }


        /**
         * Like commodityType, commodityVideo, giftStoreCommodityId and giftStoreCommodityName,
         * this value has a getter but no setter, so it can only change through deserialization.
         */
        public String getSendTime() {
            return sendTime;
        }

        public int getCommodityType() {
            return commodityType;
        }

        public String getMembersCommission() {
            return membersCommission;
        }

        public void setMembersCommission(String membersCommission) {
            this.membersCommission = membersCommission;
        }

        public String getGiftStoreCommodityId() {
            return giftStoreCommodityId;
        }

        public String getGiftStoreCommodityName() {
            return giftStoreCommodityName;
        }

        public String getShareQrcodeUrl() {
            return shareQrcodeUrl;
        }

        public void setShareQrcodeUrl(String shareQrcodeUrl) {
            this.shareQrcodeUrl = shareQrcodeUrl;
        }

        /**
         * Its element type, StockGoodsBean, refers to StoreCommodityDetailVoBean types rather than
         * the spec beans declared in this class.
         */
        public List<StockGoodsBean> getStockGoods() {
            return stockGoods;
        }

        public void setStockGoods(List<StockGoodsBean> stockGoods) {
            this.stockGoods = stockGoods;
        }

        /**
         * String.valueOf gives the text "null" for a null field rather than null. Otherwise it
         * returns the held object's toString, for example the printed form of a Gson-built map.
         */
        public String getSkuCommoditiesWithAccessibility() {
            return String.valueOf(skuCommoditiesWithAccessibility);
        }

        /**
         * Doesn't clear the cached map. If getMap has already run, the old conversion keeps being
         * returned, so set the raw object before the first getMap call, or call setMap(null)
         * afterwards.
         */
        public void setSkuCommoditiesWithAccessibility(Object skuCommoditiesWithAccessibility) {
            this.skuCommoditiesWithAccessibility = skuCommoditiesWithAccessibility;
        }

        /**
         * Serializing a null raw object gives the JSON text "null", which parses back to null. The
         * cache then stays empty and every call repeats the round trip. Numbers come back as
         * Double, so a 3 in the raw object reads as 3.0. A raw value that serializes to an array
         * or a bare primitive makes fromJson throw JsonSyntaxException.
         */
        public Map<String, Object> getMap() {
            if (map == null) {
                // lazily convert the raw SKU object into a map by a JSON round trip
                Gson gson = new Gson();
                String s = gson.toJson(skuCommoditiesWithAccessibility);
                map = gson.fromJson(s, new TypeToken<Map<String, Object>>() {
                }.getType());
            }
            return map;
        }

        public void setMap(Map<String, Object> map) {
            this.map = map;
        }

        public String getC2mSupplierId() {
            return c2mSupplierId;
        }

        public void setC2mSupplierId(String c2mSupplierId) {
            this.c2mSupplierId = c2mSupplierId;
        }

        /**
         * The parameter name differs from the field, but it is stored unchanged in promotionSales,
         * which Gson reads from the "promotionSales" key.
         */
        public void setPromotionSales(String totalSales) {
            this.promotionSales = totalSales;
        }

        public String getPromotionSales() {
            return promotionSales;
        }

        /**
         * Pairs a commodity detail bean with a count and its spec list. None of the three are
         * checked against each other, and goodsCount is 0 when missing.
         */
        public static class StockGoodsBean implements Serializable {
            //商品属性
            private StoreCommodityDetailVoBean bean;
            //商品数量
            private int goodsCount;
            /**
             * This is StoreCommodityDetailVoBean's SpecNameValuesBean, a different type from
             * ListBean.SpecNameValuesBean below even though the names match, so lists of one can't
             * be assigned to the other.
             */
            private List<StoreCommodityDetailVoBean.SpecNameValuesBean> goodsInfo;

            public StoreCommodityDetailVoBean getBean() {
                return bean;
            }

            public void setBean(StoreCommodityDetailVoBean bean) {
                this.bean = bean;
            }

            public int getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(int goodsCount) {
                this.goodsCount = goodsCount;
            }

            public List<StoreCommodityDetailVoBean.SpecNameValuesBean> getGoodsInfo() {
                return goodsInfo;
            }

            public void setGoodsInfo(List<StoreCommodityDetailVoBean.SpecNameValuesBean> goodsInfo) {
                this.goodsInfo = goodsInfo;
            }
        }


        /**
         * Constant 0 for every row, whatever the commodity's fields hold.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        public String getBuyError() {
            return buyError;
        }

        public void setBuyError(String buyError) {
            this.buyError = buyError;
        }

        /**
         * Parsed from the "isAvailable" key. It defaults to false when absent, so a missing key
         * reads as unavailable.
         */
        public boolean isAvailable() {
            return isAvailable;
        }

        public void setAvailable(boolean available) {
            isAvailable = available;
        }

        /**
         * Defaults to false when the key is absent, so callers that gate an add-to-cart action on
         * it treat missing data as not allowed.
         */
        public boolean isAllowedAddCart() {
            return isAllowedAddCart;
        }

        public void setAllowedAddCart(boolean allowedAddCart) {
            isAllowedAddCart = allowedAddCart;
        }

        public String getAssociateCategoryCode() {
            return associateCategoryCode;
        }

        public void setAssociateCategoryCode(String associateCategoryCode) {
            this.associateCategoryCode = associateCategoryCode;
        }

        public String getSalePoint() {
            return salePoint;
        }

        public void setSalePoint(String salePoint) {
            this.salePoint = salePoint;
        }

        public List<String> getCommodityPicUrls() {
            return commodityPicUrls;
        }

        public void setCommodityPicUrls(List<String> commodityPicUrls) {
            this.commodityPicUrls = commodityPicUrls;
        }

        public String getStoreCommodityId() {
            return storeCommodityId;
        }

        public void setStoreCommodityId(String storeCommodityId) {
            this.storeCommodityId = storeCommodityId;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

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

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public String getSourcePrice() {
            return sourcePrice;
        }

        public String getFinalPrice() {
            return finalPrice;
        }

        /**
         * The two price setters only store their argument. They are independent, so the order of
         * calls doesn't matter and neither value is checked against the other.
         */
        public void setSourcePrice(String sourcePrice) {
            this.sourcePrice = sourcePrice;
        }

        public void setFinalPrice(String finalPrice) {
            this.finalPrice = finalPrice;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        /**
         * Row-level flag read from "isJoinPromotion". It is separate from the per-promotion
         * isApplied flags in promotionSummaryInfos, and nothing here keeps them in step.
         */
        public boolean isJoinPromotion() {
            return isJoinPromotion;
        }

        public void setJoinPromotion(boolean joinPromotion) {
            isJoinPromotion = joinPromotion;
        }

        public PriceMapBean getPriceMap() {
            return priceMap;
        }

        public void setPriceMap(PriceMapBean priceMap) {
            this.priceMap = priceMap;
        }

        /**
         * Distinct from commodityLimitBuyNum: this field starts at 0 and has a setter, while the
         * other starts at -1 and has none, so the two can differ on the same row.
         */
        public int getLimitBuyNum() {
            return limitBuyNum;
        }

        public void setLimitBuyNum(int limitBuyNum) {
            this.limitBuyNum = limitBuyNum;
        }

        public List<PromotionSummaryInfosBean> getPromotionSummaryInfos() {
            return promotionSummaryInfos;
        }

        public void setPromotionSummaryInfos(List<PromotionSummaryInfosBean> promotionSummaryInfos) {
            this.promotionSummaryInfos = promotionSummaryInfos;
        }

        public String getSkuDesc() {
            return skuDesc;
        }

        public void setSkuDesc(String skuDesc) {
            this.skuDesc = skuDesc;
        }

        public List<SpecNameValuesBean> getSpecNameValues() {
            return specNameValues;
        }

        public void setSpecNameValues(List<SpecNameValuesBean> specNameValues) {
            this.specNameValues = specNameValues;
        }

        public List<SpecInfoBean> getSpecInfo() {
            return specInfo;
        }

        public void setSpecInfo(List<SpecInfoBean> specInfo) {
            this.specInfo = specInfo;
        }

        public String getCommodityVideo() {
            return commodityVideo;
        }

        /**
         * Only a getter. A missing key leaves 0, which can't be told apart from a code the
         * response really sent as 0.
         */
        public int getBuyErrorCode() {
            return buyErrorCode;
        }


        /**
         * The three SerializedName annotations bind the JSON keys "1", "2" and "3" to these
         * fields. Gson drops any other key in the object without an error.
         */
        public static class PriceMapBean implements Serializable {

            @SerializedName("1")
            private String price1;
            @SerializedName("2")
            private String price2;
            @SerializedName("3")
            private String price3;

            public String getPrice1() {
                return price1;
            }

            public void setPrice1(String price1) {
                this.price1 = price1;
            }

            public String getPrice2() {
                return price2;
            }

            public void setPrice2(String price2) {
                this.price2 = price2;
            }

            public String getPrice3() {
                return price3;
            }

            public void setPrice3(String price3) {
                this.price3 = price3;
            }
        }

        /**
         * One spec name with a single chosen value. SpecInfoBean below instead holds one name with
         * a list of possible values.
         */
        public static class SpecNameValuesBean implements Serializable {

            private String specName;
            private String specValue;

            public String getSpecName() {
                return specName;
            }

            public void setSpecName(String specName) {
                this.specName = specName;
            }

            public String getSpecValue() {
                return specValue;
            }

            public void setSpecValue(String specValue) {
                this.specValue = specValue;
            }
        }

        /**
         * One promotion attached to the row. Its nested shipping, group-buy and presale objects
         * are each null when the response leaves them out.
         */
        public static class PromotionSummaryInfosBean implements Serializable {

            private String label;
            private int promotionId;
            private String description;
            private String promotionName;
            private String promotionNo;
            private String startTime;
            private String endTime;
            private int status;
            private int restStock;
            /**
             * Per-promotion limit, separate from both buy-limit fields on the enclosing row.
             */
            private int limitBuyNum;
            private String tag;
            private int promotionType;
            private int scope;
            private boolean isApplied;
            private String cornerLabel;
            private boolean isMultiplyCoupon;
            private boolean isOverLimitAvailable;
            private ShippingInfoBean shippingInfo;
            private GroupBuyInfoBean groupBuyInfo;
            private PresaleInfoBean presaleInfo;

            /**
             * The bean property is exposed as name, but Gson still reads the value from the
             * "promotionName" key because mapping follows the field.
             */
            public String getName() {
                return promotionName;
            }


            /**
             * Read-only: groupBuyInfo and shippingInfo have getters but no setters, so they only
             * take values from parsing.
             */
            public GroupBuyInfoBean getGroupBuyInfo() {
                return groupBuyInfo;
            }


            public boolean isMultiplyCoupon() {
                return isMultiplyCoupon;
            }

            public void setMultiplyCoupon(boolean multiplyCoupon) {
                isMultiplyCoupon = multiplyCoupon;
            }

            public ShippingInfoBean getShippingInfo() {
                return shippingInfo;
            }

            public boolean isOverLimitAvailable() {
                return isOverLimitAvailable;
            }

            public void setOverLimitAvailable(boolean overLimitAvailable) {
                isOverLimitAvailable = overLimitAvailable;
            }

            public int getPromotionId() {
                return promotionId;
            }

            public void setPromotionId(int promotionId) {
                this.promotionId = promotionId;
            }

            public String getPromotionNo() {
                return promotionNo;
            }

            public void setPromotionNo(String promotionNo) {
                this.promotionNo = promotionNo;
            }

            public boolean isApplied() {
                return isApplied;
            }

            public void setApplied(boolean applied) {
                isApplied = applied;
            }

            public int getPromotionType() {
                return promotionType;
            }

            public void setPromotionType(int promotionType) {
                this.promotionType = promotionType;
            }

            public int getScope() {
                return scope;
            }

            public void setScope(int scope) {
                this.scope = scope;
            }

            public int getRestStock() {
                return restStock;
            }

            public void setRestStock(int restStock) {
                this.restStock = restStock;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getCornerLabel() {
                return cornerLabel;
            }

            public void setCornerLabel(String cornerLabel) {
                this.cornerLabel = cornerLabel;
            }

            public int getLimitBuyNum() {
                return limitBuyNum;
            }

            public void setLimitBuyNum(int limitBuyNum) {
                this.limitBuyNum = limitBuyNum;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public PresaleInfoBean getPresaleInfo() {
                return presaleInfo;
            }

            public void setPresaleInfo(PresaleInfoBean presaleInfo) {
                this.presaleInfo = presaleInfo;
            }

            /**
             * Holds boost counters with getters, and setters for all but boostNeedPeopleNum.
             * Unlike the sibling beans, it does not implement Serializable.
             */
            public static class BoostInfo {

                private int boostNeedPeopleNum;
                private boolean boostQuota;
                private int boostUserType;
                private int boostDuration;
                private int boostRewardDuration;
                private int helpBoostLimitNum;
                private int helpBootLimitNumScope;

                public int getBoostNeedPeopleNum() {
                    return boostNeedPeopleNum;
                }

                public boolean isBoostQuota() {
                    return boostQuota;
                }

                public void setBoostQuota(boolean boostQuota) {
                    this.boostQuota = boostQuota;
                }

                public int getBoostUserType() {
                    return boostUserType;
                }

                public void setBoostUserType(int boostUserType) {
                    this.boostUserType = boostUserType;
                }

                public int getBoostDuration() {
                    return boostDuration;
                }

                public void setBoostDuration(int boostDuration) {
                    this.boostDuration = boostDuration;
                }

                public int getBoostRewardDuration() {
                    return boostRewardDuration;
                }

                public void setBoostRewardDuration(int boostRewardDuration) {
                    this.boostRewardDuration = boostRewardDuration;
                }

                public int getHelpBoostLimitNum() {
                    return helpBoostLimitNum;
                }

                public void setHelpBoostLimitNum(int helpBoostLimitNum) {
                    this.helpBoostLimitNum = helpBoostLimitNum;
                }

                public int getHelpBootLimitNumScope() {
                    return helpBootLimitNumScope;
                }

                public void setHelpBootLimitNumScope(int helpBootLimitNumScope) {
                    this.helpBootLimitNumScope = helpBootLimitNumScope;
                }
            }

            /**
             * Presale timing as received. afterDate stays text and afterDays and depositScale are
             * plain ints with no range checks, so 0 means either zero or absent.
             */
            public static class PresaleInfoBean implements Serializable {

                private String afterDate;
                private int afterDays;
                private int depositScale;

                public String getAfterDate() {
                    return afterDate;
                }

                public void setAfterDate(String afterDate) {
                    this.afterDate = afterDate;
                }

                public int getAfterDays() {
                    return afterDays;
                }

                public void setAfterDays(int afterDays) {
                    this.afterDays = afterDays;
                }

                public int getDepositScale() {
                    return depositScale;
                }

                public void setDepositScale(int depositScale) {
                    this.depositScale = depositScale;
                }
            }

            /**
             * Every field is read-only and filled only by deserialization. The group number and
             * time are kept as strings.
             */
            public static class GroupBuyInfoBean implements Serializable {
                private String groupBuyNumber;
                private String groupBuyTime;
                private boolean buyType;

                public String getGroupBuyNumber() {
                    return groupBuyNumber;
                }

                public String getGroupBuyTime() {
                    return groupBuyTime;
                }

                /**
                 * Returns a boolean under a get-prefixed name, so tools that look for an
                 * is-prefixed accessor won't treat buyType as a bean property.
                 */
                public boolean getBuyType() {
                    return buyType;
                }
            }

            /**
             * The four phase times are stored as the strings received and are compared only
             * through tracking.isAfter inside getStatus.
             */
            public static class DepositPreSaleInfoBean implements Serializable {
                private String afterDate;
                private int afterDays;
                private boolean isReturnDeposit;
                private String payDepositStartTime;
                private String payDepositEndTime;
                private String finalPayStartTime;
                private String finalPayEndTime;
                /**
                 * Filled from JSON but never read here. getStatus ignores it and computes a value
                 * afresh, so the parsed status is effectively replaced.
                 */
                private int status;

                // 1..4: the first of the four phase times not yet reached by the server time, 0: all reached
                public int getStatus() {
                    // Formats the current server time with the same helper each time, so the
                    // result depends on when it is called and can move to a later phase between
                    // two calls on the same bean.
                    String toDay = tracking.formatTime(ServerTimeCenter.getCurrentServerTime().longValue());
                    // The order of the checks matters. Each later branch is reached only once
                    // every earlier phase time has been passed, so, for example, a time past the
                    // deposit start but not the deposit end returns 2.
                    if (!tracking.isAfter(toDay, payDepositStartTime))
                        return 1;
                    else if (!tracking.isAfter(toDay, payDepositEndTime))
                        return 2;
                    else if (!tracking.isAfter(toDay, finalPayStartTime))
                        return 3;
                    else if (!tracking.isAfter(toDay, finalPayEndTime))
                        return 4;
                    else return 0;
                }

                public String getPayDepositStartTime() {
                    return payDepositStartTime;
                }

                public String getPayDepositEndTime() {
                    return payDepositEndTime;
                }

                public String getFinalPayStartTime() {
                    return finalPayStartTime;
                }

                public String getFinalPayEndTime() {
                    return finalPayEndTime;
                }

                public String getAfterDate() {
                    return afterDate;
                }

                public int getAfterDays() {
                    return afterDays;
                }

                /**
                 * The doubled prefix comes from naming the accessor after the field
                 * isReturnDeposit. It has no setter.
                 */
                public boolean isIsReturnDeposit() {
                    return isReturnDeposit;
                }
            }

            /**
             * Free-shipping flag and its display tag, read from the "isFree" and "tag" keys.
             * isFree defaults to false when missing.
             */
            public static class ShippingInfoBean implements Serializable {

                private boolean isFree;
                private String tag;

                public boolean isFree() {
                    return isFree;
                }

                public void setFree(boolean free) {
                    isFree = free;
                }

                public String getTag() {
                    return tag;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }
            }
        }

        /**
         * A spec name with all of its values. The list reference is stored and returned directly
         * and is null when the key is absent.
         */
        public static class SpecInfoBean implements Serializable {

            private String specName;
            private List<String> specValues;

            public String getSpecName() {
                return specName;
            }

            public void setSpecName(String specName) {
                this.specName = specName;
            }

            public List<String> getSpecValues() {
                return specValues;
            }

            public void setSpecValues(List<String> specValues) {
                this.specValues = specValues;
            }
        }
    }
}
