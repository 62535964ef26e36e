package app.valrelin.model.javabean;

public class BranchBankBean {

    private String subBranchName;

    public String getSubBranchName() {
        return subBranchName;
    }
}
