/*
 * Pairs the ranking screen with its presenter: the presenter fetches rankings and reports back
 * through showRankList, and failures go to onRequestFailed, inherited from TwoStringCallback.
 */
package app.valrelin.new_view.performance_rank;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.PerformanceRankEntity;

public interface PerformanceRankContract {
    interface Presenter extends Task {
        void fetchRankList(int page, int pageSize, String storeId);

        /**
         * type carries the store or channel id as a string; rangeType decides which.
         */
        void fetchRanking(final String type, final int rangeType, final int dateType, final int roleType, final int rankType, final int pageIndex, final int pageSize);
    }

    interface View extends TwoStringCallback {
        void showRankList(PerformanceRankEntity data, int pageSize);
    }
}
