/*
 * Read-only sub-branch record holding an id and a name, both strings.
 */
package app.valrelin.model.javabean;

public class BranchBankBean {

    private String subBranchId;
    private String subBranchName;

    public String getSubBranchId() {
        return subBranchId;
    }

    public String getSubBranchName() {
        return subBranchName;
    }
}
