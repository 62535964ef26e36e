/*
 * Requests one page of coupons from the server and hands the result or the failure to the view
 * given at construction. requestCoupons builds the query map, calls getCoupons on the service for
 * AppSettings.serverUrl, and registers the call through addDisposable; execute calls unSubscribe
 * from BasicPresenter.
 */
package app.valrelin.business.coupon;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.CouponResult;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;
import app.valrelin.util.HashMapFactory;

import java.util.HashMap;

/**
 * 优惠券列表的数据请求
 **/

public class CouponPresenter extends BasicPresenter implements CouponContract.Presenter {

    private CouponContract.CouponView view;

    public CouponPresenter(CouponContract.CouponView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        unSubscribe();
    }

    @Override
    public void requestCoupons(final String status, String type, int index, String customerId, String channelId) {
        HashMap<String, Object> resultCall = HashMapFactory.newObjectMap();
        resultCall.put("status", status);//使用状态
        resultCall.put("type", type);//类型
        resultCall.put("pageIndex", index);//当前页
        // The page size is fixed at 30 whatever the caller passes, so pageIndex counts pages of 30
        // items.
        resultCall.put("pageSize", 30);//每页显示数
        resultCall.put("customerId", customerId);//会员ID
        resultCall.put("channelId", channelId);//渠道ID
        addDisposable(
                MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getCoupons(resultCall),
                new MyObserver<BaseResultEntity<CouponResult>>() {
                    @Override
                    public void onSuccess(BaseResultEntity<CouponResult> entity) {
                        CouponResult data = entity.getData();
                        view.showCoupons(data);
                    }

                    @Override
                    public void onFail(String message) {
                        // The base handling runs before the view is told.
                        super.onFail(message);
                        // Both failure paths report the code "-1", so the view cannot tell a
                        // failed result from a thrown error by code alone.
                        view.onRequestFailed("-1", message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onRequestFailed("-1", e.getMessage());
                    }
                }
        );

    }
}
