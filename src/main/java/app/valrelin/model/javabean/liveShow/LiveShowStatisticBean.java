/*
 * Holds a live show's summary figures as received strings and converts them when read. The
 * audience count comes back as an int and the order amount as a double or as two-decimal text,
 * with parsing done by VersionParser.
 */
package app.valrelin.model.javabean.liveShow;

import com.sylarix.androidframe.common.number.VersionParser;

import java.text.DecimalFormat;

public class LiveShowStatisticBean {
    private String anchorLogoUrl;
    private String anchorNick;
    private String liveDuration;//直播时长
    private String audienceNum;//观看人数
    private String totalOrderAmount;  //成交金额

    /**
     * Pattern "0.00" always prints exactly two decimals, e.g. 12.5 becomes "12.50". It has no
     * grouping separator, so 1234.5 becomes "1234.50".
     */
    private transient DecimalFormat df = new DecimalFormat("0.00");

    public String getAnchorLogoUrl() {
        return anchorLogoUrl;
    }

    public void setAnchorLogoUrl(String anchorLogoUrl) {
        this.anchorLogoUrl = anchorLogoUrl;
    }

    public String getAnchorNick() {
        return anchorNick;
    }

    public void setAnchorNick(String anchorNick) {
        this.anchorNick = anchorNick;
    }

    public String getLiveDuration() {
        return liveDuration;
    }

    public void setLiveDuration(String liveDuration) {
        this.liveDuration = liveDuration;
    }

    public int getAudienceNum() {
        return VersionParser.parseInt(audienceNum);
    }

    public void setAudienceNum(String audienceNum) {
        this.audienceNum = audienceNum;
    }

    public double getTotalOrderAmount() {
        return VersionParser.parseDouble(totalOrderAmount);
    }

    /**
     * Parses the stored amount first, then formats it, so the text always matches
     * getTotalOrderAmount.
     */
    public String getTotalOrderAmountText() {
        return df.format(getTotalOrderAmount());
    }

    public void setTotalOrderAmount(String totalOrderAmount) {
        this.totalOrderAmount = totalOrderAmount;
    }
}
