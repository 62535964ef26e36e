/*
 * Read-only bank entry with an int id, a name and a picture string; no setters exist.
 */
package app.valrelin.model.javabean.commission;

public class BankBean {

    private int bankId;
    private String bankName;
    private String bankPic;

    public int getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankPic() {
        return bankPic;
    }
}
