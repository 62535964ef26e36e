/*
 * Pairs a view that takes one WithDrawResultVo through showResult, and two-string failures, with a
 * presenter that loads a withdrawal result by id.
 */
package app.valrelin.new_view.commission.withdraw;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.WithDrawResultVo;

/**
 * 功能：提现合约类
 */
public interface WithdrawResultContract {


    public interface View2 extends TwoStringCallback {
        void showResult(WithDrawResultVo vo);
    }

    public interface Presenter extends Task {
        void loadResult(int id);
    }
}
