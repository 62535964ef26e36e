/*
 * Holds one level's data as text: its value, a tip, an excitation percentage in raw and display
 * forms, and a running excitation total. Only the level value is turned into a number when read,
 * through VersionParser.toInt; every other field comes back exactly as it was stored.
 */
package app.valrelin.model.javabean.achievement;

import com.sylarix.androidframe.common.number.VersionParser;

public class LevelBean {

    /**
     * Stored as a String even though getLevelValue returns an int, so the setter and getter types
     * differ and the raw text appears only in toString.
     */
    private String levelValue;
    private String levelTips;  //提示
    private String levelExcitationPercentValue; //当前等级可以分享升级获得的激励金比例
    private String levelExcitationValue;  //累计升级激励金数
    private String levelExcitationPercentValueStr;  //一级激励比例(显示值)

    /**
     * Converts the stored text on every call; no parsed value is cached.
     */
    public int getLevelValue() {
        return VersionParser.toInt(levelValue);
    }

    public void setLevelValue(String levelValue) {
        this.levelValue = levelValue;
    }

    public String getLevelTips() {
        return levelTips;
    }

    public void setLevelTips(String levelTips) {
        this.levelTips = levelTips;
    }

    public String getLevelExcitationPercentValue() {
        return levelExcitationPercentValue;
    }

    public void setLevelExcitationPercentValue(String levelExcitationPercentValue) {
        this.levelExcitationPercentValue = levelExcitationPercentValue;
    }

    public String getLevelExcitationValue() {
        return levelExcitationValue;
    }

    public void setLevelExcitationValue(String levelExcitationValue) {
        this.levelExcitationValue = levelExcitationValue;
    }

    public String getLevelExcitationPercentValueStr() {
        return levelExcitationPercentValueStr;
    }

    public void setLevelExcitationPercentValueStr(String levelExcitationPercentValueStr) {
        this.levelExcitationPercentValueStr = levelExcitationPercentValueStr;
    }

    @Override
    public String toString() {
        // Prints levelValue without quotes, unlike the other fields, and shows the raw stored text
        // rather than the parsed int.
        return "LevelBean{" +
                "levelValue=" + levelValue +
                ", levelTips='" + levelTips + '\'' +
                ", levelExcitationPercentValue='" + levelExcitationPercentValue + '\'' +
                ", levelExcitationValue='" + levelExcitationValue + '\'' +
                ", levelExcitationPercentValueStr='" + levelExcitationPercentValueStr + '\'' +
                '}';
    }


}
