/*
 * Holds a team guider's detail reply as string fields: three performance totals at the top and a
 * nested GuideInfo with profile data. Both classes are Serializable, so an instance can be put
 * into an Intent or Bundle. There are no setters, so whatever fills an instance must write the
 * fields directly.
 */
package app.valrelin.view.profession.bean;

import java.io.Serializable;

/**
 * 团队导购详情（ShopSupport.GetGuiderInfo）：业绩汇总和导购资料
 */
public class GuideInfoBean implements Serializable {

    /**
     * The figures are kept as strings exactly as received, so callers must parse them before doing
     * any arithmetic.
     */
    private String thisMonthTotalFee;//本月业绩
    private String totalFee;//累计业绩
    private String customerNum;//顾客数
    private GuideInfo guideInfo;

    public String getThisMonthTotalFee() {
        return thisMonthTotalFee;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getCustomerNum() {
        return customerNum;
    }

    public GuideInfo getGuideInfo() {
        return guideInfo;
    }

    /**
     * Profile part of the reply; any field left unfilled stays null, so callers should check
     * before display.
     */
    public static class GuideInfo implements Serializable {
        private String guiderLogo;
        private String guiderNick;
        private String mobilePhone;
        private String name;
        private String sex;//y为男
        private String created;
        private String province;
        private String city;
        private String district;

        public String getGuiderLogo() {
            return guiderLogo;
        }

        public String getGuiderNick() {
            return guiderNick;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getCreated() {
            return created;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }
    }
}
