/*
 * Pairs the commission-detail screen with its presenter: the presenter takes a page number and
 * search keyword, and the view receives each loaded page through showList.
 */
package app.valrelin.new_view.commission.commission_detail;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.CommissionDetailEntity;

import java.util.List;

public interface CommissionDetailContract {

    interface CommissionDetailPresenter extends Task {

        /**
         * 加载佣金明细列表
         */
        void loadDetails(int pageIndex, String keyWord);

    }

    interface CommissionDetailView extends TwoStringCallback {

        /**
         * 展示佣金明细列表
         */
        void showList(List<CommissionDetailEntity> entities);

    }

}
