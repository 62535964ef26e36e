/*
 * Sets the contract between the coupon-giving screen and its presenter. The presenter loads
 * customers by keyword page or by group page, and the view receives customer lists and send
 * results.
 */
package app.valrelin.business.give_coupon;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.CouponCustomerEntity;
import app.valrelin.entity.SendCouponsEntity;

import java.util.List;

public interface GiveCouponContract {
    interface View2 extends TwoStringCallback {
        /**
         * isKey marks the results of a keyword search rather than a plain page.
         */
        void showCustomers(List<CouponCustomerEntity> list, int pageSize, boolean isKey);
        void showSendResult(List<SendCouponsEntity> data, int total);
    }
    interface Presenter extends Task{
        void loadCouponCustomers(String keyWords, int pageIndex, int pageSize);
        void loadGroupCustomers(String groupId, int pageIndex, int pageSize);
    }
}
