/*
 * Profile record held as Strings: id, name, nick, sex, birthday, card number, mobile, province,
 * city, district, address, remark, guider logo, background, nick, signature and kind name, parent
 * name and mobile, an ldyHtml5Url and an isOpenComment value. Only userid, nick, sex, birthday,
 * remark and isOpenComment have setters; the rest are read-only.
 */
package app.valrelin.model.javabean.guider;

public class MyInfoBean {

    private String userid;
    private String name;
    private String nick;
    private String sex;
    /**
     * setBirthday stores whatever text it is given without checking the format.
     */
    private String birthday;
    /**
     * Held as a String, which keeps leading zeros that a numeric type would drop, such as "0123".
     */
    private String cardNo;
    private String mobilePhone;
    private String province;
    private String city;
    private String district;
    private String address;
    private String remark;
    private String guiderLogo;
    private String guiderBack;
    private String guiderNick;
    private String guiderSignature;
    private String guideKindName;
    private String nameParent;
    private String mobilePhoneParent;
    private String ldyHtml5Url;
    /**
     * This field has a setter but no getter, so it cannot be read through this class.
     */
    private String isOpenComment;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getMobilePhone() {
        return mobilePhone;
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

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGuiderLogo() {
        return guiderLogo;
    }

    public String getGuiderBack() {
        return guiderBack;
    }

    public String getGuiderNick() {
        return guiderNick;
    }

    public String getGuiderSignature() {
        return guiderSignature;
    }

    public String getGuideKindName() {
        return guideKindName;
    }

    public String getNameParent() {
        return nameParent;
    }

    public String getMobilePhoneParent() {
        return mobilePhoneParent;
    }

    public String getLdyHtml5Url() {
        return ldyHtml5Url;
    }

    public void setIsOpenComment(String isOpenComment) {
        this.isOpenComment = isOpenComment;
    }
}
