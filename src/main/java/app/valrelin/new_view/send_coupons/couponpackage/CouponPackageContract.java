/*
 * Declares the two callbacks the coupon package presenters report to: one for the paged list and
 * one for a single package's details.
 */
package app.valrelin.new_view.send_coupons.couponpackage;

import app.valrelin.entity.CouponPackageDetailsEntity;
import app.valrelin.entity.CouponPackageEntity;

import java.util.List;

/**
 * 券套餐列表与套餐详情
 */
public interface CouponPackageContract {

    /**
     * 套餐列表
     */
    interface CouponPackageView {
        /**
         * @param page 本次结果对应的页码
         */
        void showPackages(int page, List<CouponPackageEntity> data);

        /**
         * The list presenter calls this on failure, with the fixed code "-1" and the failure
         * message.
         */
        void onCallback(String code, String msg);

        /**
         * This is called only for an empty first page, just before showPackages.
         */
        void onNoData();
    }

    /**
     * 套餐详情
     */
    interface View2 {
        void renderEntity(CouponPackageDetailsEntity entity);

        void showNetworkError();
    }
}
