/*
 * Pairs a view that takes one WithDrawDetailVo through showDetail, and two-string failures, with a
 * presenter that loads records by page number and size.
 */
package app.valrelin.new_view.commission.withdraw;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.WithDrawDetailVo;

/**
 * 功能：提现合约类
 */
public interface WithdrawDetailContract {


    public interface View2 extends TwoStringCallback {
        void showDetail(WithDrawDetailVo vo);
    }

    public interface Presenter extends Task {
        void loadRecords(int pageNumber, int pageSize);
    }
}
