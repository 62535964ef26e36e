/*
 * Pairs one coupon, held as DecorationCouponResult, with a list of
 * CategoryCommoditiesResult.ListBean commodities. The coupon's fields are read-only except status,
 * which setStatus can change in place after loading. The counts num, getNum, hasReceivedNum and
 * limitNum are plain ints with no checks between them.
 */
package app.valrelin.entity;

import app.valrelin.model.javabean.store.CategoryCommoditiesResult;

import java.io.Serializable;
import java.util.List;

public class DecorationCouponEntity implements Serializable {

    /**
     * Neither member has a setter, so the coupon and its commodity list are fixed once the object
     * is filled.
     */
    private DecorationCouponResult couponEntity;
    /**
     * For this entity to serialize, CategoryCommoditiesResult.ListBean must be Serializable as
     * well.
     */
    private List<CategoryCommoditiesResult.ListBean> commodityList;

    public DecorationCouponResult getCouponEntity() {
        return couponEntity;
    }

    public List<CategoryCommoditiesResult.ListBean> getCommodityList() {
        return commodityList;
    }

    public static class DecorationCouponResult implements Serializable {

        private String couponNo;
        private String title;
        private String discountMoney;
        private String requiredMoney;
        private String sendStartTime;
        private String sendEndTime;
        private int status;
        private int num;
        /**
         * Its getter is getGetNum because the field itself is named getNum.
         */
        private int getNum;
        private int hasReceivedNum;
        private int limitNum;
        private boolean allowedRepeat;

        public String getCouponNo() {
            return couponNo;
        }

        public String getTitle() {
            return title;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }

        public String getRequiredMoney() {
            return requiredMoney;
        }

        public String getSendStartTime() {
            return sendStartTime;
        }

        public String getSendEndTime() {
            return sendEndTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getNum() {
            return num;
        }

        public int getGetNum() {
            return getNum;
        }

        public int getHasReceivedNum() {
            return hasReceivedNum;
        }

        public int getLimitNum() {
            return limitNum;
        }

        public boolean isAllowedRepeat() {
            return allowedRepeat;
        }
    }
}
