/*
 * Flat holder for home-screen figures: historic and today customer counts, month and today
 * performance and commission, and month rankings by performance and by commission. Every field is
 * a String, so amounts and rankings keep whatever text form they were given, and an unset field
 * reads as null. Unlike HomeDataEntity it has no nested parts and carries two rankings itself.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class HomeEntity implements Serializable {

    /**
     * No setter derives one field from another, so today and historic counts must each be set
     * separately.
     */
    private String cusNum;
    private String todayCusNum;

    private String monthPerformance;
    private String todayPerformance;
    private String monthCommission;
    private String todayCommission;

    /**
     * Rankings are strings here, whereas HomeDataEntity.MyGetPerformanceBean stores its ranking as
     * an int; convert one side before comparing them.
     */
    private String monthPerformanceRanking;
    private String monthCommissionRanking;

    public String getCusNum() {
        return cusNum;
    }

    public void setCusNum(String cusNum) {
        this.cusNum = cusNum;
    }

    public String getTodayCusNum() {
        return todayCusNum;
    }

    public void setTodayCusNum(String todayCusNum) {
        this.todayCusNum = todayCusNum;
    }

    public String getMonthPerformance() {
        return monthPerformance;
    }

    public void setMonthPerformance(String monthPerformance) {
        this.monthPerformance = monthPerformance;
    }

    public String getTodayPerformance() {
        return todayPerformance;
    }

    public void setTodayPerformance(String todayPerformance) {
        this.todayPerformance = todayPerformance;
    }

    public String getMonthCommission() {
        return monthCommission;
    }

    public void setMonthCommission(String monthCommission) {
        this.monthCommission = monthCommission;
    }

    public String getTodayCommission() {
        return todayCommission;
    }

    public void setTodayCommission(String todayCommission) {
        this.todayCommission = todayCommission;
    }

    public String getMonthPerformanceRanking() {
        return monthPerformanceRanking;
    }

    public void setMonthPerformanceRanking(String monthPerformanceRanking) {
        this.monthPerformanceRanking = monthPerformanceRanking;
    }

    public String getMonthCommissionRanking() {
        return monthCommissionRanking;
    }

    public void setMonthCommissionRanking(String monthCommissionRanking) {
        this.monthCommissionRanking = monthCommissionRanking;
    }
}
