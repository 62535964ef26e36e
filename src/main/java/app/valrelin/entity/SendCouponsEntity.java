/*
 * Read-only holder for a single string field named val.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class SendCouponsEntity implements Serializable {

    private String val;

    public String getVal() {
        return val;
    }
}
