/*
 * Holds one coupon package as decoded from JSON by Gson, together with the coupons it contains in
 * a nested list of CouponListBean rows. Each field carries a @SerializedName key equal to its own
 * name, so Gson reads and writes that key whatever the Java field is later called. Every scalar
 * value is kept as a String, including times, prices, counts, statuses and commissions, and plain
 * getters and setters hand it back unchanged, so any parsing is left to callers. Both classes
 * implement Serializable, so a whole package and its coupon list can go through Java serialization
 * together.
 */
package app.valrelin.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Has only the implicit no-argument constructor, which Gson uses before it fills fields by
 * reflection. A key absent from the JSON, or sent as null, leaves its field null. Any getter here
 * may therefore return null, and a caller must check before parsing or displaying the value.
 */
public class CouponPackageDetailsEntity implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("couponPackageNo")
    private String couponPackageNo;
    @SerializedName("couponPackageName")
    private String couponPackageName;
    @SerializedName("couponPackageSimpleName")
    private String couponPackageSimpleName;
    /**
     * The start and end times here and the buy window below are opaque text. No method compares or
     * parses them, so this class does not enforce an ordering such as start before end.
     */
    @SerializedName("couponPackageStartTime")
    private String couponPackageStartTime;
    @SerializedName("couponPackageEndTime")
    private String couponPackageEndTime;
    @SerializedName("couponPackageBuyStartTime")
    private String couponPackageBuyStartTime;
    @SerializedName("couponPackageBuyEndTime")
    private String couponPackageBuyEndTime;
    @SerializedName("couponPackageLabel")
    private String couponPackageLabel;
    /**
     * This limit is a String. A caller using Integer.parseInt on it gets a NumberFormatException
     * for null, for empty text, or for text like "1.0".
     */
    @SerializedName("couponPackageLimitBuyNum")
    private String couponPackageLimitBuyNum;
    @SerializedName("couponPackageUseChannel")
    private String couponPackageUseChannel;
    @SerializedName("couponPackageCover")
    private String couponPackageCover;
    @SerializedName("couponPackageBillCover")
    private String couponPackageBillCover;
    /**
     * This single String sits beside the structured couponList. Nothing in this class keeps the
     * two in step, so setting one leaves the other as it was.
     */
    @SerializedName("couponIdStr")
    private String couponIdStr;
    /**
     * The money fields here, the price fields and the commissions all arrive as text. Converting
     * them with Double.parseDouble can add binary rounding, for example 0.1 + 0.2 gives
     * 0.30000000000000004, while new BigDecimal("0.1").add(new BigDecimal("0.2")) gives exactly
     * 0.3.
     */
    @SerializedName("couponPackageNormalMoney")
    private String couponPackageNormalMoney;
    @SerializedName("couponPackageBuyMoney")
    private String couponPackageBuyMoney;
    @SerializedName("couponPackageVipMoney")
    private String couponPackageVipMoney;
    /**
     * This class has three commission fields: channelCommission, shopperCommission and
     * guideCommission at the end. Each is independent text, and no sum or relation between them is
     * checked here.
     */
    @SerializedName("channelCommission")
    private String channelCommission;
    @SerializedName("shopperCommission")
    private String shopperCommission;
    @SerializedName("couponPackageBuyDesc")
    private String couponPackageBuyDesc;
    @SerializedName("couponPackageUseDesc")
    private String couponPackageUseDesc;
    @SerializedName("couponPackageRemark")
    private String couponPackageRemark;
    @SerializedName("couponPackageStatus")
    private String couponPackageStatus;
    @SerializedName("couponPackageSource")
    private String couponPackageSource;
    /**
     * The creation and update fields keep whatever the JSON or a caller supplies. No setter stamps
     * a time or a user by itself.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("createUser")
    private String createUser;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("updateUser")
    private String updateUser;
    @SerializedName("couponPackageSourcePrice")
    private String couponPackageSourcePrice;
    @SerializedName("couponPackageFinalPrice")
    private String couponPackageFinalPrice;
    /**
     * couponSize and couponMoney are stored apart from couponList and are never derived from it. A
     * couponSize of "3" can therefore sit beside a list of any length, exactly as the JSON sent
     * it.
     */
    @SerializedName("couponSize")
    private String couponSize;
    @SerializedName("couponMoney")
    private String couponMoney;
    /**
     * For this List field, Gson builds an ArrayList of CouponListBean from the JSON array. If the
     * key is absent or null, the field stays null rather than empty, so a loop over it needs a
     * null check first.
     */
    @SerializedName("couponList")
    private List<CouponListBean> couponList;
    @SerializedName("guideCommission")
    private String guideCommission;

    /**
     * The accessors below read and write their fields directly, with no validation or conversion.
     * Their order differs from the field order, which has no effect, because Gson works on the
     * fields and not on these methods.
     */
    public String getCouponPackageStartTime() {
        return couponPackageStartTime;
    }

    public void setCouponPackageStartTime(String couponPackageStartTime) {
        this.couponPackageStartTime = couponPackageStartTime;
    }

    public String getCouponPackageEndTime() {
        return couponPackageEndTime;
    }

    public void setCouponPackageEndTime(String couponPackageEndTime) {
        this.couponPackageEndTime = couponPackageEndTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponPackageNo() {
        return couponPackageNo;
    }

    public void setCouponPackageNo(String couponPackageNo) {
        this.couponPackageNo = couponPackageNo;
    }

    public String getCouponPackageName() {
        return couponPackageName;
    }

    public void setCouponPackageName(String couponPackageName) {
        this.couponPackageName = couponPackageName;
    }

    public String getCouponPackageSimpleName() {
        return couponPackageSimpleName;
    }

    public void setCouponPackageSimpleName(String couponPackageSimpleName) {
        this.couponPackageSimpleName = couponPackageSimpleName;
    }

    public String getCouponPackageBuyStartTime() {
        return couponPackageBuyStartTime;
    }

    public void setCouponPackageBuyStartTime(String couponPackageBuyStartTime) {
        this.couponPackageBuyStartTime = couponPackageBuyStartTime;
    }

    public String getCouponPackageBuyEndTime() {
        return couponPackageBuyEndTime;
    }

    public void setCouponPackageBuyEndTime(String couponPackageBuyEndTime) {
        this.couponPackageBuyEndTime = couponPackageBuyEndTime;
    }

    public String getCouponPackageLabel() {
        return couponPackageLabel;
    }

    public void setCouponPackageLabel(String couponPackageLabel) {
        this.couponPackageLabel = couponPackageLabel;
    }

    public String getCouponPackageLimitBuyNum() {
        return couponPackageLimitBuyNum;
    }

    public void setCouponPackageLimitBuyNum(String couponPackageLimitBuyNum) {
        this.couponPackageLimitBuyNum = couponPackageLimitBuyNum;
    }

    public String getCouponPackageUseChannel() {
        return couponPackageUseChannel;
    }

    public void setCouponPackageUseChannel(String couponPackageUseChannel) {
        this.couponPackageUseChannel = couponPackageUseChannel;
    }

    public String getCouponPackageCover() {
        return couponPackageCover;
    }

    public void setCouponPackageCover(String couponPackageCover) {
        this.couponPackageCover = couponPackageCover;
    }

    public String getCouponPackageBillCover() {
        return couponPackageBillCover;
    }

    public void setCouponPackageBillCover(String couponPackageBillCover) {
        this.couponPackageBillCover = couponPackageBillCover;
    }

    public String getCouponIdStr() {
        return couponIdStr;
    }

    public void setCouponIdStr(String couponIdStr) {
        this.couponIdStr = couponIdStr;
    }

    public String getCouponPackageNormalMoney() {
        return couponPackageNormalMoney;
    }

    public void setCouponPackageNormalMoney(String couponPackageNormalMoney) {
        this.couponPackageNormalMoney = couponPackageNormalMoney;
    }

    public String getCouponPackageBuyMoney() {
        return couponPackageBuyMoney;
    }

    public void setCouponPackageBuyMoney(String couponPackageBuyMoney) {
        this.couponPackageBuyMoney = couponPackageBuyMoney;
    }

    public String getCouponPackageVipMoney() {
        return couponPackageVipMoney;
    }

    public void setCouponPackageVipMoney(String couponPackageVipMoney) {
        this.couponPackageVipMoney = couponPackageVipMoney;
    }

    public String getChannelCommission() {
        return channelCommission;
    }

    public void setChannelCommission(String channelCommission) {
        this.channelCommission = channelCommission;
    }

    public String getShopperCommission() {
        return shopperCommission;
    }

    public void setShopperCommission(String shopperCommission) {
        this.shopperCommission = shopperCommission;
    }

    public String getCouponPackageBuyDesc() {
        return couponPackageBuyDesc;
    }

    public void setCouponPackageBuyDesc(String couponPackageBuyDesc) {
        this.couponPackageBuyDesc = couponPackageBuyDesc;
    }

    public String getCouponPackageUseDesc() {
        return couponPackageUseDesc;
    }

    public void setCouponPackageUseDesc(String couponPackageUseDesc) {
        this.couponPackageUseDesc = couponPackageUseDesc;
    }

    public String getCouponPackageRemark() {
        return couponPackageRemark;
    }

    public void setCouponPackageRemark(String couponPackageRemark) {
        this.couponPackageRemark = couponPackageRemark;
    }

    public String getCouponPackageStatus() {
        return couponPackageStatus;
    }

    public void setCouponPackageStatus(String couponPackageStatus) {
        this.couponPackageStatus = couponPackageStatus;
    }

    public String getCouponPackageSource() {
        return couponPackageSource;
    }

    public void setCouponPackageSource(String couponPackageSource) {
        this.couponPackageSource = couponPackageSource;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getCouponPackageSourcePrice() {
        return couponPackageSourcePrice;
    }

    public void setCouponPackageSourcePrice(String couponPackageSourcePrice) {
        this.couponPackageSourcePrice = couponPackageSourcePrice;
    }

    public String getCouponPackageFinalPrice() {
        return couponPackageFinalPrice;
    }

    public void setCouponPackageFinalPrice(String couponPackageFinalPrice) {
        this.couponPackageFinalPrice = couponPackageFinalPrice;
    }

    public String getCouponSize() {
        return couponSize;
    }

    public void setCouponSize(String couponSize) {
        this.couponSize = couponSize;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing elements through the result
     * changes this entity's contents.
     */
    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    /**
     * Stores the given reference as it is, and a null argument clears the list. Later changes the
     * caller makes to that list show up here. Java serialization of the entity succeeds only if
     * the list implementation and every element in it are serializable.
     */
    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    public String getGuideCommission() {
        return guideCommission;
    }

    public void setGuideCommission(String guideCommission) {
        this.guideCommission = guideCommission;
    }

    /**
     * This class is static so that it holds no hidden reference to an enclosing
     * CouponPackageDetailsEntity. A non-static inner class would carry the outer instance along
     * into serialization. Each instance is one element of couponList.
     */
    public static class CouponListBean implements Serializable {

        /**
         * Each coupon's id is separate from the package id. Both use the key "id", but they are
         * read from different JSON objects.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("couponNo")
        private String couponNo;
        @SerializedName("couponName")
        private String couponName;
        @SerializedName("type")
        private String type;
        @SerializedName("commodityScopeType")
        private String commodityScopeType;
        /**
         * useTimeType, validityDay and validityStartDay are stored side by side. No rule between
         * them is enforced here, so a caller that picks one based on useTimeType must do so
         * itself.
         */
        @SerializedName("useTimeType")
        private String useTimeType;
        @SerializedName("validityDay")
        private String validityDay;
        /**
         * requiredMoney, discountMoney and discount are all text. No check ties them to type or
         * couponUseType, and all three may be filled or null independently.
         */
        @SerializedName("requiredMoney")
        private String requiredMoney;
        @SerializedName("discountMoney")
        private String discountMoney;
        @SerializedName("sendStartTime")
        private String sendStartTime;
        @SerializedName("sendEndTime")
        private String sendEndTime;
        /**
         * num, getNum and limitNum are independent counts kept as text. No method compares getNum
         * against num or limitNum.
         */
        @SerializedName("num")
        private String num;
        @SerializedName("status")
        private String status;
        /**
         * Because the field itself is named getNum, its accessors are named getGetNum and
         * setGetNum.
         */
        @SerializedName("getNum")
        private String getNum;
        @SerializedName("limitNum")
        private String limitNum;
        @SerializedName("discount")
        private String discount;
        @SerializedName("createSource")
        private String createSource;
        @SerializedName("validityStartDay")
        private String validityStartDay;
        @SerializedName("couponUseType")
        private String couponUseType;

        /**
         * As in the outer class, each accessor here returns or replaces its field directly, with
         * no checks.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCouponNo() {
            return couponNo;
        }

        public void setCouponNo(String couponNo) {
            this.couponNo = couponNo;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCommodityScopeType() {
            return commodityScopeType;
        }

        public void setCommodityScopeType(String commodityScopeType) {
            this.commodityScopeType = commodityScopeType;
        }

        public String getUseTimeType() {
            return useTimeType;
        }

        public void setUseTimeType(String useTimeType) {
            this.useTimeType = useTimeType;
        }

        public String getValidityDay() {
            return validityDay;
        }

        public void setValidityDay(String validityDay) {
            this.validityDay = validityDay;
        }

        public String getRequiredMoney() {
            return requiredMoney;
        }

        public void setRequiredMoney(String requiredMoney) {
            this.requiredMoney = requiredMoney;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(String discountMoney) {
            this.discountMoney = discountMoney;
        }

        public String getSendStartTime() {
            return sendStartTime;
        }

        public void setSendStartTime(String sendStartTime) {
            this.sendStartTime = sendStartTime;
        }

        public String getSendEndTime() {
            return sendEndTime;
        }

        public void setSendEndTime(String sendEndTime) {
            this.sendEndTime = sendEndTime;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getGetNum() {
            return getNum;
        }

        public void setGetNum(String getNum) {
            this.getNum = getNum;
        }

        public String getLimitNum() {
            return limitNum;
        }

        public void setLimitNum(String limitNum) {
            this.limitNum = limitNum;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getCreateSource() {
            return createSource;
        }

        public void setCreateSource(String createSource) {
            this.createSource = createSource;
        }

        public String getValidityStartDay() {
            return validityStartDay;
        }

        public void setValidityStartDay(String validityStartDay) {
            this.validityStartDay = validityStartDay;
        }

        public String getCouponUseType() {
            return couponUseType;
        }

        /**
         * A null argument is stored as is, and Gson writes such a null field back out only if it
         * is configured to serialize nulls.
         */
        public void setCouponUseType(String couponUseType) {
            this.couponUseType = couponUseType;
        }
    }
}
