/*
 * A remark tied to a customer: its own id, the customer id, the text and a time. All four are
 * read-only Strings, so the time stays unparsed text.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class CustomerRemarkInfoEntity implements Serializable {

    private String id;
    private String customerId;
    private String remark;
    private String time;

    public String getId() {
        return id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }
}
