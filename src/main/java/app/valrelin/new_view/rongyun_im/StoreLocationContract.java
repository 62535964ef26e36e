/*
 * Pairs a presenter that fetches one page of store locations with a view that receives each page
 * through showLocations.
 */
package app.valrelin.new_view.rongyun_im;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.ImSendLocationEntity;

public interface StoreLocationContract {
    public interface Presenter extends Task {
        void loadLocations(String channelId, String storeName, int pageindex, int pageSize);
    }

    public interface StoreLocationView extends TwoStringCallback {
        void showLocations(ImSendLocationEntity entity);
    }
}
