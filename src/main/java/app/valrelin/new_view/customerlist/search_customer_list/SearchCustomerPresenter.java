/*
 * Builds the customer search request from optional filter pairs plus paging, and hands the decoded
 * SearchCustomerEntity to the view's showResult. The server URL comes from AppSettings. Each
 * request is registered through addDisposable, and execute calls unSubscribe on them.
 */
package app.valrelin.new_view.customerlist.search_customer_list;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.SearchCustomerEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import com.sylarix.androidframe.common.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchCustomerPresenter extends BasicPresenter implements SearchCustomerContract.SearchPresenter {

    private SearchCustomerContract.SearchView view;

    public SearchCustomerPresenter(SearchCustomerContract.SearchView view) {
        this.view = view;
    }

    @Override
    public void search(String keyWord, String channelId, String dateType,
                       String vipType, final int pageIndex) {
        Map<String, Object> params = new HashMap<>();

        // dateType and vipType are sent only together: if either is empty, both are left out.
        // Example: dateType "1" with an empty vipType sends neither key.
        if (!StringUtils.isEmpty(dateType) && !StringUtils.isEmpty(vipType)) {
            params.put("dateType", dateType);
            params.put("vipType", vipType);
        }

        // keyWord and channelId also travel as a pair, so a keyword with no channel id produces an
        // unfiltered page request.
        if (!StringUtils.isEmpty(keyWord) && !StringUtils.isEmpty(channelId)) {
            params.put("keyWord", keyWord);
            params.put("channelId", channelId);
        }
        params.put("pageIndex", pageIndex);
        // The page size is fixed at 20 rows; only pageIndex varies between calls.
        params.put("pageSize", 20);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).searchCus(params), new MyObserver() {
            @Override
            public void onSuccess(Object baseResultEntity) {
                handleResult((BaseResultEntity<SearchCustomerEntity>) baseResultEntity);
            }

            public void handleResult(BaseResultEntity<SearchCustomerEntity> baseResultEntity) {
                view.showResult(baseResultEntity.getData());
            }
        });
    }


    @Override
    public void execute() {
        unSubscribe();
    }
}
