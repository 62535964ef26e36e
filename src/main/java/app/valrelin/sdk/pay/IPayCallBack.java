/*
 * Receives a payment result as a single integer error code.
 */
package app.valrelin.sdk.pay;

public interface IPayCallBack {

    void payCallBack(int errCode);
}
