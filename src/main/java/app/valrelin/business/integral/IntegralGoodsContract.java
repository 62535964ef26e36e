/*
 * Pairs the points-history presenter, which fetches one page per call for a customer and mark,
 * with the view that receives each fetched page.
 */
package app.valrelin.business.integral;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.PointsResult;

public interface IntegralGoodsContract {
    interface Presenter extends Task {
        void loadGoodsList(String customerId, String mark, int currentPage);

    }
    interface View2 extends TwoStringCallback{
        void showIntegralGoods(PointsResult pointsResult);
    }
}
