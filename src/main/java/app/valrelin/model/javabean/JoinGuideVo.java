/*
 * Carries the display data for one guide entry: avatar, name, id, a completed count with its
 * target, and a ready-made text beside each number. Every field is a plain value with no checks or
 * derived logic. Callers fill it through setters and read it through getters.
 */
package app.valrelin.model.javabean;

public class JoinGuideVo {
    /**
     * Each numeric field has a matching String description field, so a view can show the prepared
     * text without formatting the number itself.
     */
    private String headImg;     //头像
    private String guideName;        //名称
    private int customerId;       //编号
    private int userCompletedNum; //推荐人数/加单数
    private String userCompletedNumDesc; //推荐人数/加单数描述
    private String progressDesc; //进度描述
    /**
     * ruleType is stored as given; nothing in this class changes how the counts are read based on
     * it.
     */
    private int ruleType; // 规则类型
    private String completionTime;// 加入时间
    private int standard; // 标准拉新数/加单员
    private String standardDesc; // 标准拉新数/加单员描述

    /**
     * Only a getter exists for completionTime, and no code shown here assigns it, so a new
     * instance returns null until the field is set another way.
     */
    public String getCompletionTime() {
        return completionTime;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getGuideName() {
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getStandard() {
        return standard;
    }

    public void setStandard(int standard) {
        this.standard = standard;
    }

    public String getStandardDesc() {
        return standardDesc;
    }

    public void setStandardDesc(String standardDesc) {
        this.standardDesc = standardDesc;
    }

    public int getUserCompletedNum() {
        return userCompletedNum;
    }

    public void setUserCompletedNum(int userCompletedNum) {
        this.userCompletedNum = userCompletedNum;
    }

    public String getUserCompletedNumDesc() {
        return userCompletedNumDesc;
    }

    public void setUserCompletedNumDesc(String userCompletedNumDesc) {
        this.userCompletedNumDesc = userCompletedNumDesc;
    }

    public String getProgressDesc() {
        return progressDesc;
    }

    public void setProgressDesc(String progressDesc) {
        this.progressDesc = progressDesc;
    }

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }
}
