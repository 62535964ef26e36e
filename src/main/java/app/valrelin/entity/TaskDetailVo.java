/*
 * Read-only view of a task's details: the class has getters but no setters or constructor, so
 * nothing in it ever assigns a field. Values stay at Java defaults (null for objects, 0 for ints)
 * unless they are filled from outside, for example by reflection-based deserialization. Several
 * fields share names with TaskItemEntity but differ in type: here ruleType is a String and
 * buttonType an int, the reverse of TaskItemEntity, and participateNum is an int here but a String
 * there.
 */
package app.valrelin.entity;

import java.util.List;

public class TaskDetailVo {

    private String couponNo;
    private String targetDesc;
    private String storeCommodityId;
    private String progressCompany;
    private String targetId;
    private int buttonType;
    private String taskName;
    private String ruleId;
    private String statusDesc;
    private String ruleType;
    private String imgUrl;
    private String targetName;
    private String standard;
    private String standardDesc;
    private String startTime;
    private String endTime;
    private String timeDesc;
    private String dateTimeNow;
    private String description;
    private int isTop;
    private int participateNum;
    /**
     * completedNum is a String while participateNum is an int, so comparing the two needs a parse
     * first.
     */
    private String completedNum;
    private int dateType;
    private int taskStatus;
    private String completeProgress;
    private String taskTarget;
    /**
     * Holds GuideVo elements and stays null if it is never filled, so callers cannot assume an
     * empty list.
     */
    private List<GuideVo> staffList;

    public String getCouponNo() {
        return couponNo;
    }

    public String getTargetDesc() {
        return targetDesc;
    }

    public String getStoreCommodityId() {
        return storeCommodityId;
    }

    public int getDateType() {
        return dateType;
    }


    public int getTaskStatus() {
        return taskStatus;
    }


    public String getCompleteProgress() {
        return completeProgress;
    }


    public String getTaskTarget() {
        return taskTarget;
    }

    public String getProgressCompany() {
        return progressCompany;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getButtonType() {
        return buttonType;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getRuleType() {
        return ruleType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getStandard() {
        return standard;
    }

    public String getStandardDesc() {
        return standardDesc;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public String getDateTimeNow() {
        return dateTimeNow;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this object.
     */
    public List<GuideVo> getStaffList() {
        return staffList;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getParticipateNum() {
        return participateNum;
    }

    public String getCompletedNum() {
        return completedNum;
    }


}
