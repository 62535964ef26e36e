/*
 * Read-only pair of a mobile string and an int isRegister code, with the same shape as
 * MobileIsRegisterBean.
 */
package app.valrelin.model.javabean.customerDevelop;

public class SendSMSRecordBean {

    private String mobile;
    private int isRegister;

    public String getMobile() {
        return mobile;
    }

    public int getIsRegister() {
        return isRegister;
    }
}
