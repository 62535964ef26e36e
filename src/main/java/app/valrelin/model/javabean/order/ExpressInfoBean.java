/*
 * Holds one tracking entry as two read-only strings: a description and its time.
 */
package app.valrelin.model.javabean.order;

public class ExpressInfoBean {

    private String expressInfo;
    private String expressTime;

    public String getExpressInfo() {
        return expressInfo;
    }

    public String getExpressTime() {
        return expressTime;
    }
}
