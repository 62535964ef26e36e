/*
 * Static slot for the single pending payment callback; setting it replaces any earlier one, and
 * null clears it.
 */
package app.valrelin.sdk.pay;

/**
 * 保存当前支付的结果回调，供微信支付结果页取用
 */
public class PayCallbackHolder {

    private static IPayCallBack payCallback;

    public static void setPayCallback(IPayCallBack callback) {
        payCallback = callback;
    }

    public static IPayCallBack getPayCallback() {
        return payCallback;
    }
}
