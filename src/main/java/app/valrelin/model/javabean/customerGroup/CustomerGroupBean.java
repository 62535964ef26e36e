/*
 * Serializable customer group whose id and name can be set, while the type, the customer count and
 * a list of condition strings are read-only.
 */
package app.valrelin.model.javabean.customerGroup;

import java.io.Serializable;
import java.util.List;

public class CustomerGroupBean implements Serializable {

    /**
     * The id is a String and can be replaced after creation through setGroupId.
     */
    private String groupId;
    private String groupName;
    private int groupType;
    private int groupCustomerNum;
    /**
     * Returned as held; it is null unless filled in.
     */
    private List<String> groupConditionList;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getGroupCustomerNum() {
        return groupCustomerNum;
    }

    public List<String> getGroupConditionList() {
        return groupConditionList;
    }
}
