/*
 * Read-only customer detail: logo, full name and nickname, sex, phone, birthday, a birthday-edit
 * flag, province, city and district, registration time and remark, all held as Strings.
 */
package app.valrelin.model.javabean.customer;

public class CustomerInfoDetailBean {

    private String logo;
    private String fullName;
    private String nickName;
    private String sex;
    private String phone;
    /**
     * The birthday is plain text, and this class does not fix its format.
     */
    private String birthDay;
    /**
     * The flag is a String, so checks compare text; the getter keeps the field's spelling.
     */
    private String isEditBrithday;
    private String province;
    private String city;
    private String district;
    private String registerTime;
    private String remark;

    public String getLogo() {
        return logo;
    }

    public String getFullName() {
        return fullName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getIsEditBrithday() {
        return isEditBrithday;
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

    public String getRegisterTime() {
        return registerTime;
    }

    public String getRemark() {
        return remark;
    }
}
