/*
 * Pairs the customer-search view, which receives one SearchCustomerEntity per request, with a
 * presenter that takes keyword, channel, date type, VIP type and page index.
 */
package app.valrelin.new_view.customerlist.search_customer_list;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.SearchCustomerEntity;

public interface SearchCustomerContract {
    interface SearchView extends TwoStringCallback {
        void showResult(SearchCustomerEntity data);
    }


    interface SearchPresenter extends Task {
        void search(String keyWord, String channelId, String dateType, String vipType, int pageIndex);
    }
}
