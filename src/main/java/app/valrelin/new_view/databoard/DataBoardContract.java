/*
 * Declares three view and presenter pairs for the data-board screens: the guide list, the board
 * overview and the distribution detail. Every view extends TwoStringCallback. The shown presenters
 * report failures through onRequestFailed on their view. showDistribution and showRecords receive
 * the page index their loader was called with, so the view knows which page arrived.
 */
package app.valrelin.new_view.databoard;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.BasePageResultEntity;
import app.valrelin.entity.GuideVo;
import app.valrelin.entity.StoreDataBoardDateEntity;
import app.valrelin.entity.TargetEntity;
import app.valrelin.model.javabean.store.PerformanceRecordBean;

import java.util.List;

public interface DataBoardContract {
    interface GuideListView extends TwoStringCallback {
        void showGuideList(int pageIndex, BasePageResultEntity<GuideVo> data);

        void showGuideOverview(int dateType, StoreDataBoardDateEntity data);
    }

    interface ListPresenter extends Task {
        void loadPage(int pageIndex);

        void selectItem(int position);

        void loadSorted(int type, int pageIndex);

        void selectTab(int type);

        void detach();
    }


    interface DataBoardView extends TwoStringCallback {
        /**
         * In DataBoardPresenter, overviewType is 1 to 4, one value per loader: rank, performance,
         * users and share records.
         */
        void showOverview(int overviewType, StoreDataBoardDateEntity data);

        void showDistribution(int pageIndex, List<TargetEntity> data);
    }

    interface BoardPresenter extends Task {
        void loadRank(String rankDate);

        void loadPerformanceOverview(int dateType, String guideCusId);

        void loadUserOverview(int dateType, String guideCusId);

        void loadShareRecords(int dateType, String guideCusId);

        void loadDistributionDetails(int pageIndex, int sortType, String guideCusId);
    }


    interface DistributionView extends TwoStringCallback {
        void showTarget(TargetEntity data);

        /**
         * pageIndex is the one passed to loadRecords, echoed back with that page's rows.
         */
        void showRecords(int pageIndex, List<PerformanceRecordBean> data);
    }


    interface DistributionPresenter extends Task {
        void loadTarget(int targetType, String targetId, String guideCusId);

        void loadRecords(int targetType, int sortType, String targetId, String guideCusId, int pageIndex);

    }
}
