/*
 * Fetches coupon packages one page at a time, ten per page, filtered by a keyword, and reports
 * each result to the list view. Each callback carries its own page number, so the view can tell
 * which request a result belongs to. Requests are tracked with addDisposable and cancelled by
 * release.
 */
package app.valrelin.new_view.send_coupons.couponpackage;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.CouponPackageEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.HashMap;
import java.util.List;

/**
 * 券套餐列表，每页10条，可按关键字搜索
 */
public class CouponPackagePresenter2 extends BasicPresenter {

    private static final int PAGE_SIZE = 10;
    private CouponPackageContract.CouponPackageView view;

    public CouponPackagePresenter2(CouponPackageContract.CouponPackageView view) {
        this.view = view;
    }

    public void loadCouponPackages(final int page, String keyword) {
        HashMap<String, Object> params = new HashMap<>();
        // pageIndex is sent as given; the code below treats page 1 as the first page.
        params.put("pageIndex", page);
        params.put("pageSize", PAGE_SIZE);
        // The keyword is put into the map even when it is null.
        params.put("keyWord", keyword);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getCouponPackageList(params), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                BaseResultEntity<List<CouponPackageEntity>> result = (BaseResultEntity<List<CouponPackageEntity>>) o;
                // Only an empty or null first page triggers onNoData; an empty later page goes to
                // showPackages alone.
                if (page == 1 && (result.getData() == null || result.getData().isEmpty())) {
                    view.onNoData();
                }
                // This runs in both cases, possibly with null data.
                view.showPackages(page, result.getData());
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // onError is not overridden here, so only failures that come through onFail reach
                // the view.
                view.onCallback("-1", message);
            }
        });
    }

    /**
     * Cancels the pending list requests; call this when the view is torn down.
     */
    public void release() {
        unSubscribe();
    }
}
