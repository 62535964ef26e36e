/*
 * Serializable, read-only withdrawal method: an int method code, name, title and real name, logo
 * and picture URLs, an int isRecomm, a boolean isBind and an auth URL.
 */
package app.valrelin.model.javabean.commission;

import java.io.Serializable;

public class WithdrawMethodBean implements Serializable {

    private int withdrawMethod;
    private String name;
    private String title;
    private String realName;
    private String logoUrl;
    private String picUrl;
    /**
     * Held as an int, unlike isBind, which is a boolean, so callers test it against a number.
     */
    private int isRecomm;
    private boolean isBind;
    private String wechartAuthUrl;

    public int getWithdrawMethod() {
        return withdrawMethod;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getRealName() {
        return realName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getIsRecomm() {
        return isRecomm;
    }

    public boolean getIsBind() {
        return isBind;
    }

    public String getWechartAuthUrl() {
        return wechartAuthUrl;
    }
}
