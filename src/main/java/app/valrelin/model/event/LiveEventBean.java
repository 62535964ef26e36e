/*
 * Mutable event payload naming whom a chat action concerns: a type code, a customer id, and a
 * target id and name. SenderInfoEvent extends it and fills either the target or the customer
 * depending on type.
 */
package app.valrelin.model.event;

public class LiveEventBean {

    private int type; //-1 聊天里的主播/导购（targetId、targetName），0 顾客，1 其他
    /**
     * SenderInfoEvent sets only one of customer and targetId, so the other stays null.
     */
    private String customer;
    private String targetId;
    private String targetName;

    public int getType() {
        return type;
    }

    public String getCustomer() {
        return customer;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
}
