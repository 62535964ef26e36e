/*
 * Bridges clicks on an H5 page to native order actions. The page calls clickOnAndroid with an
 * action code and an order id. The call is posted to this object's Handler, and from there the
 * code starts a payment through a lazily created AlipayTask, closes the hosting activity, or opens
 * the order detail screen.
 */
package app.valrelin.presenter.H5;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import app.valrelin.center.Navigator;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.sdk.pay.AlipayTask;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;

public class AndroidClickJsHandler {

    private AlipayTask payAction;

    /**
     * Bound to the looper of the thread that constructs this object, so building it on the main
     * thread is what makes the posted actions run there.
     */
    private Handler mHandler = new Handler();
    private BaseActivity baseActivity;

    public AndroidClickJsHandler(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    @JavascriptInterface
    public void clickOnAndroid(final int actionType, final String tid) {
        // JavaScript bridge calls arrive on a WebView worker thread, so the switch is posted here
        // instead of touching the activity directly.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty tid drops every action, including the back action 4, which does
                // not use the id.
                if (!StringUtils.isEmpty(tid)) {
                    switch (actionType) {
                        case 1:
                            orderPay(actionType, tid);
                            break;
                        case 2:
                            orderPay(actionType, tid);
                            break;
                        case 4:    //返回
                            baseActivity.exitActivity();
                            break;
                        case 12:    //订单详情
                            OrderBean orderBean = new OrderBean();
                            orderBean.setTid(tid);
                            Navigator.openOrderDetail(baseActivity, orderBean);
                            break;
                    }
                }
            }
        });
    }

    void orderPay(int actionType, String tid) {
        // Created on the first payment and reused afterwards, so action codes 1 and 2 share one
        // task.
        if (payAction == null) {
            payAction = new AlipayTask(baseActivity);
        }

        payAction.pay(actionType, tid);
    }
}
