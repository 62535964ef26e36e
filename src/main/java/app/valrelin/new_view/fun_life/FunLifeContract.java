/*
 * Couples the fun-life list screen and its presenter: one load method with paging, and separate
 * callbacks for data, server failures and request errors.
 */
package app.valrelin.new_view.fun_life;

import app.valrelin.entity.EatEntity;

import java.util.List;

/**
 * 趣生活列表的View与Presenter
 */
public interface FunLifeContract {

    interface FunLifeView {
        void showEatList(List<EatEntity> eatEntities);

        /**
         * 请求异常（网络等）
         */
        void onNetworkError();

        /**
         * 服务端返回失败时的code和信息
         */
        void onCallback(String code, String msg);
    }

    interface Presenter {
        /**
         * FunLifePresenter sends page as pageIndex and pageSize unchanged.
         */
        void loadFunLifeList(String channelId, String storeId, int page, int pageSize);
    }
}
