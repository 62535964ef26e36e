/*
 * Plain data holder for one customer note: its id, the owning customer's id and the remark text,
 * all as strings, plus a checked flag that callers set and read.
 */
package app.valrelin.view.customer;

public class CustomerNoteInfo {
    private String id;
    private String customerId;
    private String remark;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
