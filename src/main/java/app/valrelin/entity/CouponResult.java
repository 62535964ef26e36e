/*
 * One page of coupons: the page count and a list of ListBean rows, each a serializable, read-only
 * record usable in a multi-item adapter. Unlike CouponsEntity it has no total. Its rows carry a
 * detail number and a vip scope code instead of send counts.
 */
package app.valrelin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class CouponResult implements Serializable {

    private int pages;
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements MultiItemEntity, Serializable {

        private String couponNo;
        private String couponDetailNo;
        private String label;
        private String remark;
        /**
         * The money amounts are Strings rather than numbers, so they must be parsed before any
         * arithmetic or comparison.
         */
        private String discountMoney;
        private String requiredMoney;
        private String commodityScopeName;
        private int vipScopeType;
        private String startTime;
        private String endTime;

        public String getCouponNo() {
            return couponNo;
        }

        public String getCouponDetailNo() {
            return couponDetailNo;
        }

        public String getLabel() {
            return label;
        }

        public String getRemark() {
            return remark;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }

        public String getRequiredMoney() {
            return requiredMoney;
        }

        public String getCommodityScopeName() {
            return commodityScopeName;
        }

        public int getVipScopeType() {
            return vipScopeType;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        /**
         * Always type 0, so all rows share one layout.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }
}
