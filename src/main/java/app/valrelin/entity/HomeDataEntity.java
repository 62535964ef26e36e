/*
 * Wraps two parts of a home-screen response. HomePageDtoBean holds month and today performance,
 * commission and customer counts, all as strings. MyGetPerformanceBean holds one customer's id,
 * logo, name, integer performance and ranking. Both nested classes are static and Serializable,
 * which the outer Serializable needs: a non-serializable nested field would make writing a
 * HomeDataEntity throw NotSerializableException. Either part stays null until its setter runs, so
 * readers must null-check before use.
 */
package app.valrelin.entity;

import java.io.Serializable;

/**
 * Plain holder with no logic; both getters return the stored references unchanged.
 */
public class HomeDataEntity implements Serializable {

    private HomePageDtoBean homePageDto;                                //首页数据
    /**
     * Set and read independently of homePageDto; neither setter touches the other field.
     */
    private MyGetPerformanceBean myGetPerformance;                      //排名数据

    public HomePageDtoBean getHomePageDto() {
        return homePageDto;
    }

    public void setHomePageDto(HomePageDtoBean homePageDto) {
        this.homePageDto = homePageDto;
    }

    public MyGetPerformanceBean getMyGetPerformance() {
        return myGetPerformance;
    }

    public void setMyGetPerformance(MyGetPerformanceBean myGetPerformance) {
        this.myGetPerformance = myGetPerformance;
    }

    /**
     * Figures are kept as strings, so formatting or arithmetic on them is left to callers. An
     * absent value stays null rather than 0.
     */
    public static class HomePageDtoBean implements Serializable {
        private String monthPerformance;
        private String todayPerformance;
        private String monthCommission;
        private String todayCommission;
        private String cusNum;                                          //历史新增客户
        private String todayCusNum;                                     //今日新增客户
        private String baiCusNum;                                       //历史新增百分推客户
        private String todayBaiCusNum;                                  //今日新增百分推客户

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

        public String getBaiCusNum() {
            return baiCusNum;
        }

        public void setBaiCusNum(String baiCusNum) {
            this.baiCusNum = baiCusNum;
        }

        public String getTodayBaiCusNum() {
            return todayBaiCusNum;
        }

        public void setTodayBaiCusNum(String todayBaiCusNum) {
            this.todayBaiCusNum = todayBaiCusNum;
        }
    }

    /**
     * Unlike HomePageDtoBean, performance and ranking are ints here, so a value that was never set
     * reads as 0, not null.
     */
    public static class MyGetPerformanceBean implements Serializable {
        /**
         * An int id, while GuideVo uses long. Values beyond Integer.MAX_VALUE (2147483647) cannot
         * be held here.
         */
        private int customerId;
        private String customerLogo;
        private String customerName;
        private int performance;
        /**
         * A plain int with no range check. Nothing in this class ties it to performance or orders
         * several beans.
         */
        private int ranking;

        public int getCustomerId() {
            return customerId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public String getCustomerLogo() {
            return customerLogo;
        }

        public void setCustomerLogo(String customerLogo) {
            this.customerLogo = customerLogo;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public int getPerformance() {
            return performance;
        }

        public void setPerformance(int performance) {
            this.performance = performance;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }
    }
}
