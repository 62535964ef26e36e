/*
 * Holds one praise record as read-only values: int id and type codes, plus a name, a logo URL
 * string, a VIP level and time text.
 */
package app.valrelin.model.javabean.guiderStation;

public class PraiseBean {

    private int praiseId;
    private int praiseType;
    private String praiseName;
    private String praiseLogo;
    /**
     * Kept as a String here, so comparing levels numerically needs parsing first.
     */
    private String vipLevel;
    private String praiseTimeInfo;

    public int getPraiseId() {
        return praiseId;
    }

    public int getPraiseType() {
        return praiseType;
    }

    public String getPraiseName() {
        return praiseName;
    }

    public String getPraiseLogo() {
        return praiseLogo;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getPraiseTimeInfo() {
        return praiseTimeInfo;
    }
}
