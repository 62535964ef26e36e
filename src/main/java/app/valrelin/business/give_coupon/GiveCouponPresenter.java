/*
 * Runs the coupon screen's three requests against the server API and passes each result to its
 * view: plain or keyword customer pages, group member pages, and the coupon send. Each request
 * goes through addDisposable from BasicPresenter. Failures reach the view through onRequestFailed,
 * with code -1 for loads and -2 for sends.
 */
package app.valrelin.business.give_coupon;

import android.text.TextUtils;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.CouponCustomerEntity;
import app.valrelin.entity.PageInationEntity;
import app.valrelin.entity.SendCouponsEntity;
import app.valrelin.util.HashMapFactory;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import java.util.List;
import java.util.Map;

public class GiveCouponPresenter extends BasicPresenter implements GiveCouponContract.Presenter{
    private GiveCouponContract.View2 view ;
    public GiveCouponPresenter(GiveCouponContract.View2 view){
        this.view = view;
    }

    @Override
    public void loadCouponCustomers(String keyWords, int pageIndex, int pageSize) {
        Map<String,Object> args = HashMapFactory.newObjectMap();
        // The keyword is sent only when it is non-empty, and the same test sets isKey, so the view
        // replaces its list instead of paging.
        if(!TextUtils.isEmpty(keyWords)) {
            args.put("keyWord", keyWords);
        }
        args.put("pageIndex", pageIndex);
        args.put("pageSize", pageSize);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getCouponCusList(args),new MyObserver() {
            @Override
            public void onSuccess(Object obj) {
                handleResult((BaseResultEntity<PageInationEntity<CouponCustomerEntity>>)obj);
            }
            public void handleResult(BaseResultEntity<PageInationEntity<CouponCustomerEntity>> entity){
                // A response without data never reaches the view, so the view's paging state stays
                // as it was.
                if(entity.getData()!= null){
                    view.showCustomers(entity.getData().getList(),pageSize,!TextUtils.isEmpty(keyWords));
                }
            }
            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onRequestFailed("-1",msg);
            }
        });
    }

    @Override
    public void loadGroupCustomers(String groupId, int pageIndex, int pageSize) {
        // Group pages are read from getRecords rather than getList and are never treated as
        // keyword results.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getGroupDetailNew(groupId,pageIndex,pageSize),new MyObserver() {
            @Override
            public void onSuccess(Object obj) {
                handleResult((BaseResultEntity<PageInationEntity<CouponCustomerEntity>>)obj);
            }
            public void handleResult(BaseResultEntity<PageInationEntity<CouponCustomerEntity>> entity){
                if(entity.getData()!= null){
                    view.showCustomers(entity.getData().getRecords(),pageSize,false);
                }
            }
            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onRequestFailed("-1",msg);
            }
        });
    }

    /**
     * Not part of the contract, so callers need this concrete type. The total passed to
     * showSendResult is the size of the list that was sent, not the size of the response.
     */
    public void sendCoupons(String couponNo, List<String> customerIds) {
        Map<String,Object> args = HashMapFactory.newObjectMap();
        args.put("couponNo", couponNo);
        args.put("customerIds", customerIds);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).sendGuideCoupon(args),new MyObserver() {
            @Override
            public void onSuccess(Object obj) {
                handleResult((BaseResultEntity<List<SendCouponsEntity>>)obj);
            }
            public void handleResult(BaseResultEntity<List<SendCouponsEntity>> entity){
                // Unlike the loads, this passes null data through, and the view checks for it.
                view.showSendResult(entity.getData(),customerIds.size());
            }
            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onRequestFailed("-2",msg);
            }
        });
    }

    @Override
    public void execute() {
        unSubscribe();
    }
}
