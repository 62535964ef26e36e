/*
 * Pairs the sales-detail screen with its loader: the presenter fetches a page filtered by keyword
 * and date range, and the view receives the resulting list of sale groups.
 */
package app.valrelin.new_view.sale_detail;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.SaleDetailBean;

import java.util.List;

public interface SaleDetailContract {
    interface SaleDetailViewContract extends TwoStringCallback {
        void showSaleDetails(List<SaleDetailBean> saleDetailBeanList);
    }

    interface SaleDetailPresenterContract extends Task {
        void loadSaleDetails(int pageIndex, String keyWord, String startTime, String endTime);
    }


}
