/*
 * Describes one live task: anchor and watermark images, share texts, schedule and status ints, and
 * audience, duration and sales figures. Most fields are stored and returned as given. Only the
 * fictitious audience count and the live hour have getters that parse the stored string into an
 * int through VersionParser.
 */
package app.valrelin.model.javabean.liveShow;

import com.sylarix.androidframe.common.number.VersionParser;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization. Every field is a String
 * or an int, so all of them serialize with it.
 */
public class LiveTaskBean implements Serializable {
    private String anchorLogoUrl;//主播图片
    private String anchorNick;//主播名
    private String watermarkUrl;//水印图片地址

    /**
     * These three flags and statuses are plain ints whose values are set by callers or
     * deserialization. Nothing in this class checks them.
     */
    private int isOpenRemind;//是否已开启提醒
    private int isTimeToLive;//是否已安直播时间
    private int liveTaskStatus;//直播任务状态
    private String startTime;//直播开始时间

    private String liveTitle;//直播标题
    private int liveId;//直播id
    /**
     * Starts at -1 rather than the int default 0, so getCalID returns -1 until setCalID is called.
     */
    private int calID = -1;
    private String livePicUrl;//直播图片

    /**
     * Kept and returned as a raw string. The fictitious count below is returned parsed instead.
     */
    private String audienceNum;//观众人数
    private String fictitiousAudienceNum;//虚拟观众人数
    /**
     * Two getters read this field: getLiveHour returns the raw string and getLiveHourInt the
     * parsed int.
     */
    private String liveHour;//直播时长单位小时

    /**
     * Returned unparsed by getTotalOrderAmount, so callers get the server string with no number
     * formatting.
     */
    private String totalOrderAmount;//总金额
    private String totalItemNum;//总商品数

    private String liveTaskDescription;
    private int itemNum;

    private int liveStatus;

    /**
     * Evaluated once at construction. itemNum is still 0 then, so the field starts as "已选0件商品".
     * setItemNum does not change it; only setItemNumTips or deserialization does.
     */
    private String itemNumTips = itemNum == 0 ? "已选0件商品" : ("已选" + itemNum + "件商品");

    private String shareTitle;
    private String shareSummary;
    private String shareUrl;
    private String liveUrl;

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    public void setWatermarkUrl(String watermarkUrl) {
        this.watermarkUrl = watermarkUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    /**
     * Parses on every call, so the stored string is never replaced by a number.
     */
    public int getFictitiousAudienceNum() {
        return VersionParser.parseInt(fictitiousAudienceNum);
    }

    public void setFictitiousAudienceNum(String fictitiousAudienceNum) {
        this.fictitiousAudienceNum = fictitiousAudienceNum;
    }

    public String getLiveHour() {
        return liveHour;
    }

    public int getLiveHourInt() {
        return VersionParser.parseInt(liveHour);
    }

    public void setLiveHour(String liveHour) {
        this.liveHour = liveHour;
    }

    public String getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public void setTotalOrderAmount(String totalOrderAmount) {
        this.totalOrderAmount = totalOrderAmount;
    }

    public String getTotalItemNum() {
        return totalItemNum;
    }

    public void setTotalItemNum(String totalItemNum) {
        this.totalItemNum = totalItemNum;
    }

    public String getItemNumTips() {
        return itemNumTips;
    }

    /**
     * Overrides the text set at construction. Keep it in step with setItemNum when both change.
     */
    public void setItemNumTips(String itemNumTips) {
        this.itemNumTips = itemNumTips;
    }

    public String getLiveTaskDescription() {
        return liveTaskDescription;
    }

    public void setLiveTaskDescription(String liveTaskDescription) {
        this.liveTaskDescription = liveTaskDescription;
    }

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public String getAudienceNum() {
        return audienceNum;
    }

    public void setAudienceNum(String audienceNum) {
        this.audienceNum = audienceNum;
    }

    public int getCalID() {
        return calID;
    }

    public void setCalID(int calID) {
        this.calID = calID;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getLivePicUrl() {
        return livePicUrl;
    }

    public void setLivePicUrl(String livePicUrl) {
        this.livePicUrl = livePicUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getIsTimeToLive() {
        return isTimeToLive;
    }

    public void setIsTimeToLive(int isTimeToLive) {
        this.isTimeToLive = isTimeToLive;
    }

    public int getLiveTaskStatus() {
        return liveTaskStatus;
    }

    public void setLiveTaskStatus(int liveTaskStatus) {
        this.liveTaskStatus = liveTaskStatus;
    }

    public int getIsOpenRemind() {
        return isOpenRemind;
    }

    public void setIsOpenRemind(int isOpenRemind) {
        this.isOpenRemind = isOpenRemind;
    }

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

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }
}
