package app.valrelin.new_view.send_coupons;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.CouponsEntity;
import app.valrelin.entity.SendCouponsEntity;

import java.util.List;

public interface SendCouponsContract {
    /**
     * Delivers loaded coupons and send results; failures arrive through onRequestFailed with a code and
     * a message.
     */
    interface View2 extends TwoStringCallback {
        void showCoupons(CouponsEntity couponsEntity);
        void showSendResult(List<SendCouponsEntity> sendCouponsEntities);
    }

    interface Presenter extends Task {
        /**
         * couponStatus is passed to the server unchanged.
         */
        void loadCoupons(int pageIndex, int pageSize, String guiderId, int couponStatus);
        void sendCoupons(String couponNo, List<String> userNos);
    }
}
