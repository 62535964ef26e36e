/*
 * Declares a smaller withdrawal contract: the view gets WithdrawInfoEntity and success callbacks,
 * and the presenter, which extends Task, loads info, checks balance and saves a bank.
 */
package app.valrelin.new_view.commission.withdraw;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.BankVo;
import app.valrelin.entity.WithdrawInfoEntity;

public interface WithDrawInfoContract {

    interface WithDrawInfoViewActions extends TwoStringCallback {

        void onWithdrawSuccess();

        void showWithdrawInfo(WithdrawInfoEntity infoBean);
    }

    interface WithDrawInfoPresenterActions extends Task {

        void loadWithdrawInfo();

        void checkBalance(Integer multiBalance);

        void saveBank(BankVo bankVo);
    }
}
