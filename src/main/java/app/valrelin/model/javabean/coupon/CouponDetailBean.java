/*
 * Holds the detail data for one coupon, nearly all as text fields, plus two nested types for the
 * categories and single items it applies to. Most getters return the stored strings unchanged. Six
 * getters (total count, store count, terminal, record id, type and increment value) convert the
 * text to an int on every call through VersionParser, while their setters still take and keep the
 * raw text. Arrays and lists are stored and handed out as the same references, with no copying.
 * The class and both nested types implement Serializable so whole objects can go through Java
 * serialization. toString renders every field as text.
 */
package app.valrelin.model.javabean.coupon;

import com.sylarix.androidframe.common.number.VersionParser;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class CouponDetailBean implements Serializable {

    /**
     * 优惠券Id
     */
    private String couponId;
    /**
     * 领取Id
     */
    private String recordId;
    /**
     * 优惠券面值
     */
    private String couponValue;
    /**
     * 优惠券码
     */
    private String couponCode;
    /**
     * 有效期起始时间
     */
    private String startTime;
    /**
     * 有效期截止时间
     */
    private String endTime;
    /**
     * 门店限制提示
     */
    private String storeLimitTips;
    /**
     * 使用范围提示
     */
    private String useRangeTips;
    /**
     * 优惠券剩余数量
     */
    private String remainNum;
    /**
     * 优惠券总数量
     */
    private String totalNum;
    /**
     * 优惠券使用渠道
     */
    private String useCouponTerminal;
    /**
     * 优惠券渠道提示
     */
    private String useCouponTerminalTips;
    /**
     * 优惠券类型
     */
    private String couponType;
    /**
     * 优惠券标题
     */
    private String title;
    /**
     * 优惠券来源
     */
    private String couponFrom;
    /**
     * 优惠券使用门店
     */
    private StoreBean[] storeList;
    /**
     * 优惠券适用分类提示
     */
    private String applicableCategory;
    /**
     * 分享优惠券加进度
     */
    private String shareAddValue;
    /**
     * 需关注优惠券总个数
     */
    private String totalIncrementCoupon;
    /**
     * 已关注优惠券个数
     */
    private String alreadyIncrementCoupon;
    /**
     * 该优惠券累计关注数量
     */
    private String totalIncrementValue;
    /**
     * 优惠券背景图
     */
    private String backPic;
    /**
     * 优惠券是否显示
     */
    private String isShow;
    /**
     * 优惠券状态
     */
    private String status;
    /**
     * 优惠券可用总门店数
     */
    private String totalStoreNum;
    /**
     * 优惠券提示
     */
    private String subTitle;
    /**
     * 优惠券描述
     */
    private String couponMemo;
    /**
     * 优惠券张数
     */
    private String total;
    /**
     * 有效时间提示
     */
    private String effectiveTimeTips;
    /**
     * 优惠券适用商品类型
     */
    private String couponApplicableItemType;
    /**
     * 优惠券名称
     */
    private String couponName;
    /**
     * 适用品类bean
     */
    private List<ApplicableCategory> applicableCategoryList;
    /**
     * 适用商品bean
     */
    private List<ApplicableItem> applicableItemList;
    /**
     * 优惠券是否可以使用押金
     */
    private String isCanUseDeposit;
    /**
     * 优惠券押金使用提示
     */
    private String canUseDepositTips;

    public String getIsCanUseDeposit() {
        return isCanUseDeposit;
    }

    public void setIsCanUseDeposit(String isCanUseDeposit) {
        this.isCanUseDeposit = isCanUseDeposit;
    }

    public String getCanUseDepositTips() {
        return canUseDepositTips;
    }

    public void setCanUseDepositTips(String canUseDepositTips) {
        this.canUseDepositTips = canUseDepositTips;
    }

    public String getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(String remainNum) {
        this.remainNum = remainNum;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the list object this bean holds, not a copy, so adding or removing entries through
     * the result changes this bean; the setter below likewise keeps the caller's list itself.
     */
    public List<ApplicableCategory> getApplicableCategoryList() {
        return applicableCategoryList;
    }

    public void setApplicableCategoryList(List<ApplicableCategory> applicableCategoryList) {
        this.applicableCategoryList = applicableCategoryList;
    }

    public List<ApplicableItem> getApplicableItemList() {
        return applicableItemList;
    }

    public void setApplicableItemList(List<ApplicableItem> applicableItemList) {
        this.applicableItemList = applicableItemList;
    }

    public String getEffectiveTimeTips() {
        return effectiveTimeTips;
    }

    public void setEffectiveTimeTips(String effectiveTimeTips) {
        this.effectiveTimeTips = effectiveTimeTips;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Parses the stored text on every call instead of keeping an int, so setTotalNum("5") followed
     * by getTotalNum() yields 5 through VersionParser.parseInt. The result for null or non-numeric
     * text is decided by that helper, not by this class.
     */
    public int getTotalNum() {
        return VersionParser.parseInt(totalNum);
    }

    /**
     * Stores the text without checking it; whether it is a number only matters once getTotalNum
     * parses it.
     */
    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Same text-to-int conversion as getTotalNum, applied to the store count each time it is read.
     */
    public int getTotalStoreNum() {
        return VersionParser.parseInt(totalStoreNum);
    }

    public void setTotalStoreNum(String totalStoreNum) {
        this.totalStoreNum = totalStoreNum;
    }

    /**
     * The getter returns an int parsed by VersionParser, but the setter further down takes a
     * String; the human-readable hint lives separately in useCouponTerminalTips.
     */
    public int getUseCouponTerminal() {
        return VersionParser.parseInt(useCouponTerminal);
    }

    public String getCouponMemo() {
        return couponMemo;
    }

    public void setCouponMemo(String couponMemo) {
        this.couponMemo = couponMemo;
    }

    /**
     * Keeps the raw text; getUseCouponTerminal converts it to an int only when it is read.
     */
    public void setUseCouponTerminal(String useCouponTerminal) {
        this.useCouponTerminal = useCouponTerminal;
    }

    public String getUseCouponTerminalTips() {
        return useCouponTerminalTips;
    }

    public void setUseCouponTerminalTips(String useCouponTerminalTips) {
        this.useCouponTerminalTips = useCouponTerminalTips;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    /**
     * recordId is kept as text and only turned into an int here, so setRecordId("42") makes this
     * return 42 through VersionParser.parseInt.
     */
    public int getRecordId() {
        return VersionParser.parseInt(recordId);
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStoreLimitTips() {
        return storeLimitTips;
    }

    public void setStoreLimitTips(String storeLimitTips) {
        this.storeLimitTips = storeLimitTips;
    }

    public String getUseRangeTips() {
        return useRangeTips;
    }

    public void setUseRangeTips(String useRangeTips) {
        this.useRangeTips = useRangeTips;
    }

    /**
     * couponType is likewise stored as text and handed out as an int, so comparisons against
     * numeric type codes happen on the parsed value.
     */
    public int getCouponType() {
        return VersionParser.parseInt(couponType);
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCouponFrom() {
        return couponFrom;
    }

    public void setCouponFrom(String couponFrom) {
        this.couponFrom = couponFrom;
    }

    /**
     * Returns the array reference itself; writing into an element of the result changes this
     * bean's store list, and setStoreList keeps whatever array it is given.
     */
    public StoreBean[] getStoreList() {
        return storeList;
    }

    public void setStoreList(StoreBean[] storeList) {
        this.storeList = storeList;
    }

    public String getApplicableCategory() {
        return applicableCategory;
    }

    public void setApplicableCategory(String applicableCategory) {
        this.applicableCategory = applicableCategory;
    }

    public String getShareAddValue() {
        return shareAddValue;
    }

    public void setShareAddValue(String shareAddValue) {
        this.shareAddValue = shareAddValue;
    }

    public String getTotalIncrementCoupon() {
        return totalIncrementCoupon;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setTotalIncrementCoupon(String totalIncrementCoupon) {
        this.totalIncrementCoupon = totalIncrementCoupon;
    }

    public String getAlreadyIncrementCoupon() {
        return alreadyIncrementCoupon;
    }

    public void setAlreadyIncrementCoupon(String alreadyIncrementCoupon) {
        this.alreadyIncrementCoupon = alreadyIncrementCoupon;
    }

    /**
     * Parses the text as a double and then casts, which drops the fraction toward zero: if
     * VersionParser.parseDouble yields 12.7 the result is 12, and for -3.9 it is -3. By Java's
     * cast rules a NaN becomes 0 and values beyond the int range clamp to Integer.MAX_VALUE or
     * MIN_VALUE.
     */
    public int getTotalIncrementValue() {
        return (int) VersionParser.parseDouble(totalIncrementValue);
    }

    public void setTotalIncrementValue(String totalIncrementValue) {
        this.totalIncrementValue = totalIncrementValue;
    }

    public String getBackPic() {
        return backPic;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }

    public String getCouponApplicableItemType() {
        return couponApplicableItemType;
    }

    public void setCouponApplicableItemType(String couponApplicableItemType) {
        this.couponApplicableItemType = couponApplicableItemType;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each store element, or "null" for a missing array, rather than
        // the array's identity; the two lists print through their own toString, which in turn
        // calls the nested types' toString below.
        return "CouponDetailBean{" +
                "couponId='" + couponId + '\'' +
                ", recordId='" + recordId + '\'' +
                ", couponValue='" + couponValue + '\'' +
                ", couponCode='" + couponCode + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", storeLimitTips='" + storeLimitTips + '\'' +
                ", useRangeTips='" + useRangeTips + '\'' +
                ", remainNum='" + remainNum + '\'' +
                ", totalNum='" + totalNum + '\'' +
                ", useCouponTerminal='" + useCouponTerminal + '\'' +
                ", useCouponTerminalTips='" + useCouponTerminalTips + '\'' +
                ", couponType='" + couponType + '\'' +
                ", title='" + title + '\'' +
                ", couponFrom='" + couponFrom + '\'' +
                ", storeList=" + Arrays.toString(storeList) +
                ", applicableCategory='" + applicableCategory + '\'' +
                ", shareAddValue='" + shareAddValue + '\'' +
                ", totalIncrementCoupon='" + totalIncrementCoupon + '\'' +
                ", alreadyIncrementCoupon='" + alreadyIncrementCoupon + '\'' +
                ", totalIncrementValue='" + totalIncrementValue + '\'' +
                ", backPic='" + backPic + '\'' +
                ", isShow='" + isShow + '\'' +
                ", status='" + status + '\'' +
                ", totalStoreNum='" + totalStoreNum + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", couponMemo='" + couponMemo + '\'' +
                ", total='" + total + '\'' +
                ", effectiveTimeTips='" + effectiveTimeTips + '\'' +
                ", couponApplicableItemType='" + couponApplicableItemType + '\'' +
                ", couponName='" + couponName + '\'' +
                ", applicableCategoryList=" + applicableCategoryList +
                ", applicableItemList=" + applicableItemList +
                ", isCanUseDeposit='" + isCanUseDeposit + '\'' +
                ", canUseDepositTips='" + canUseDepositTips + '\'' +
                '}';
    }

    /**
     * One applicable category across three levels; the first level has only an id, while the
     * second and third carry both id and name. As a non-static inner class, each instance holds a
     * reference to an enclosing CouponDetailBean and must be created through one, as in outer.new
     * ApplicableCategory().
     */
    public class ApplicableCategory implements Serializable {

        /**
         * 分类ID
         */
        private String firstLevelId;
        /**
         * 分类ID
         */
        private String secondLevelId;
        /**
         * 分类名称
         */
        private String secondLevelName;
        /**
         * 分类ID
         */
        private String thirdLevelId;
        /**
         * 分类名称
         */
        private String thirdLevelName;

        public String getFirstLevelId() {
            return firstLevelId;
        }

        public void setFirstLevelId(String firstLevelId) {
            this.firstLevelId = firstLevelId;
        }

        public String getSecondLevelId() {
            return secondLevelId;
        }

        public void setSecondLevelId(String secondLevelId) {
            this.secondLevelId = secondLevelId;
        }

        public String getSecondLevelName() {
            return secondLevelName;
        }

        public void setSecondLevelName(String secondLevelName) {
            this.secondLevelName = secondLevelName;
        }

        public String getThirdLevelId() {
            return thirdLevelId;
        }

        public void setThirdLevelId(String thirdLevelId) {
            this.thirdLevelId = thirdLevelId;
        }

        public String getThirdLevelName() {
            return thirdLevelName;
        }

        public void setThirdLevelName(String thirdLevelName) {
            this.thirdLevelName = thirdLevelName;
        }

        @Override
        public String toString() {
            // Lists all five level fields in declaration order; missing values print as "null".
            return "ApplicableCategory{" +
                    "firstLevelId='" + firstLevelId + '\'' +
                    ", secondLevelId='" + secondLevelId + '\'' +
                    ", secondLevelName='" + secondLevelName + '\'' +
                    ", thirdLevelId='" + thirdLevelId + '\'' +
                    ", thirdLevelName='" + thirdLevelName + '\'' +
                    '}';
        }
    }

    /**
     * One applicable single item, identified by localItemId and shown by title. Being an inner
     * class, it needs an enclosing CouponDetailBean instance to be created.
     */
    public class ApplicableItem implements Serializable {
        /**
         * 单品ID
         */
        private String localItemId;
        /**
         * 单品名称
         */
        private String title;

        public String getLocalItemId() {
            return localItemId;
        }

        public void setLocalItemId(String localItemId) {
            this.localItemId = localItemId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // Renders both fields; missing values print as "null".
            return "ApplicableItem{" +
                    "localItemId='" + localItemId + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

}
