/*
 * Mutable holder for two counts, participants and total staff, plus a list of GuideVo entries.
 * Nothing here checks the counts against each other or against the list size.
 */
package app.valrelin.entity;

import java.util.List;

public class ChooseGuideModel {

    //参与总人数
    private int participateNum;
    //总员工数
    private int totalStaffNum;
    /**
     * Null until set. The getter returns the same list reference it was given, so changes made
     * through it show up here.
     */
    private List<GuideVo> staffList;

    public int getParticipateNum() {
        return participateNum;
    }

    public void setParticipateNum(int participateNum) {
        this.participateNum = participateNum;
    }

    public int getTotalStaffNum() {
        return totalStaffNum;
    }

    public void setTotalStaffNum(int totalStaffNum) {
        this.totalStaffNum = totalStaffNum;
    }

    public List<GuideVo> getStaffList() {
        return staffList;
    }

    public void setStaffList(List<GuideVo> staffList) {
        this.staffList = staffList;
    }
}
