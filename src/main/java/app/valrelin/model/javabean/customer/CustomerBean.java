/*
 * Carries one customer record, nearly all as text fields, and passes it between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor move the same 42 values in one fixed
 * order, and CREATOR lets Parcel rebuild instances through that constructor. Several getters parse
 * the stored text into an int, float, double or boolean on every call, and some setters format
 * numbers back into text, so those fields must hold text the matching getter can parse.
 * setNickName and setRemark also rewrite the sort keys namePy and firstCharacter through
 * PinyinUtils.
 */
package app.valrelin.model.javabean.customer;

import android.os.Parcel;
import android.os.Parcelable;

import app.valrelin.util.PinyinUtils;

import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.List;

public class CustomerBean implements Parcelable{
    /**
     * 导购粉丝ID
     */
    private String id;
    /**
     * 会员ID
     */
    private String customerId;
    /**
     * 头像
     */
    private String portrait;
    /**
     * 粉丝头像
     */
    private String customerLogo;
    /**
     * 图片
     */
    private String picUrl;
    /**
     * 未读消息数
     */
    private String massageCount;
    /**
     * 未读消息数
     */
    private String messNum;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 客户名称
     */
    private String customerName;
    /**
     * 最后聊天时间
     */
    private String lastMesTime;
    /**
     * 成为客户时间
     */
    private String customerCreated;
    /**
     * 标签数据
     */
    private List<CustomerTagBean> tagList;
    /**
     * 月消费
     */
    private String monthExpenditure;
    /**
     * 该用户的总消费金额
     */
    private String totalExpenditure;
    /**
     * 已消费的订单数量
     */
    private String orderNum;
    /**
     * 最后登录时间
     */
    private String lastLoginTime;

    /**
     * Read back by isCanModify through Boolean.parseBoolean, so only "true" in any letter case
     * counts as modifiable.
     */
    private String canModify;

    /**
     * 是否选中标志
     */
    private String isCheck = Boolean.toString(false);
    /**
     * 名（姓名拼音）
     */
    private String namePy;
    /**
     * 备注
     */
    private String remark;
    /**
     * 名称首字母
     */
    private String firstCharacter;
    /**
     * 电话
     */
    private String phone;
    /**
     * 联系人ID
     */
    private String contactId;
    /**
     * 距离
     */
    private String distance;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 客户备注
     */
    private String customerRemark;
    /**
     * 是否评论黑名单
     */
    private String isCommentBlack;
    /**
     * 客户是否属于导购
     */
    private String isBelongGuiderCustomer;
    /**
     * 登录状态
     */
    private int isLogin;
    /**
     * 客户的创建时间
     */
    private String customerCreatedTime;
    /**
     * 客户的所有消费总金额
     */
    private String totalMoney;
    /**
     * 历史消费笔数
     */
    private String countNumber;
    /**
     * 最后登录时间
     */
    private String recentLoginTime;
    /**
     * 客户当前的等级
     */
    private String currentVIPLevel;
    /**
     * 会员类型
     */
    private String vipTypeName;

    /**
     * channelId and channelNo travel through the parcel but do not appear in toString.
     */
    private String channelId;

    private String channelNo;
    /**
     * 成为客户时间
     */
    private String createTime;
    /**
     * 近一个月消费金额
     */
    private String consumeAmount;
    /**
     * 消费的订单数量
     */
    private String consumeCount;

    /**
     * 消费时间
     */
    private String consumptionTime;

    /**
     * Kept as a plain int and parcelled with writeInt/readInt, so it is 0 until set or read from a
     * parcel.
     */
    private int type;

    /**
     * Leaves every field null except isCheck, which starts as "false", and the two ints isLogin
     * and type, which start at 0.
     */
    public CustomerBean() {
    }

    /**
     * Reads values strictly in the order writeToParcel writes them; this order differs from the
     * field declaration order (canModify sits between phone and contactId, createTime after
     * consumeCount). Moving, adding or removing a read without the matching write shifts every
     * later value into the wrong field.
     */
    protected CustomerBean(Parcel in) {
        id = in.readString();
        customerId = in.readString();
        portrait = in.readString();
        customerLogo = in.readString();
        picUrl = in.readString();
        massageCount = in.readString();
        messNum = in.readString();
        nickName = in.readString();
        customerName = in.readString();
        lastMesTime = in.readString();
        customerCreated = in.readString();
        // Pairs with writeTypedList and rebuilds each tag through CustomerTagBean.CREATOR; a list
        // written as null comes back as null.
        tagList = in.createTypedArrayList(CustomerTagBean.CREATOR);
        monthExpenditure = in.readString();
        totalExpenditure = in.readString();
        orderNum = in.readString();
        lastLoginTime = in.readString();
        // Overwrites the "false" default with the parcelled text. Like namePy and firstCharacter
        // just below, it is taken as written, so setNickName's derivation does not run again here.
        isCheck = in.readString();
        namePy = in.readString();
        remark = in.readString();
        firstCharacter = in.readString();
        phone = in.readString();
        canModify = in.readString();
        contactId = in.readString();
        distance = in.readString();
        mobile = in.readString();
        customerRemark = in.readString();
        isCommentBlack = in.readString();
        isBelongGuiderCustomer = in.readString();
        // One of only two ints in the stream; it must stay at the position where writeToParcel
        // calls writeInt.
        isLogin = in.readInt();
        customerCreatedTime = in.readString();
        totalMoney = in.readString();
        countNumber = in.readString();
        recentLoginTime = in.readString();
        currentVIPLevel = in.readString();
        vipTypeName = in.readString();
        consumeAmount = in.readString();
        consumeCount = in.readString();
        createTime = in.readString();
        channelId = in.readString();
        channelNo = in.readString();
        consumptionTime = in.readString();
        type = in.readInt();
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getVipTypeName() {
        return vipTypeName;
    }

    public void setVipTypeName(String vipTypeName) {
        this.vipTypeName = vipTypeName;
    }

    public String getCustomerCreatedTime() {
        return customerCreatedTime;
    }

    public void setCustomerCreatedTime(String customerCreatedTime) {
        this.customerCreatedTime = customerCreatedTime;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getCountNumber() {
        return countNumber;
    }

    public void setCountNumber(String countNumber) {
        this.countNumber = countNumber;
    }

    public String getRecentLoginTime() {
        return recentLoginTime;
    }

    public void setRecentLoginTime(String recentLoginTime) {
        this.recentLoginTime = recentLoginTime;
    }

    public String getCurrentVIPLevel() {
        return currentVIPLevel;
    }

    public void setCurrentVIPLevel(String currentVIPLevel) {
        this.currentVIPLevel = currentVIPLevel;
    }

    public String getConsumptionTime() {
        return consumptionTime;
    }

    public void setConsumptionTime(String consumptionTime) {
        this.consumptionTime = consumptionTime;
    }

    /**
     * Integer.parseInt requires the field to hold integer text; null or text such as "1.0" throws
     * NumberFormatException.
     */
    public int getIsBelongGuiderCustomer() {
        return Integer.parseInt(isBelongGuiderCustomer);
    }

    /**
     * Stores the int as text, so setIsBelongGuiderCustomer(1) makes isBelongGuiderCustomer()
     * return true.
     */
    public void setIsBelongGuiderCustomer(int isBelongGuiderCustomer) {
        this.isBelongGuiderCustomer = Integer.toString(isBelongGuiderCustomer);
    }

    /**
     * True only for the exact text "1"; "01" gives false here even though
     * getIsBelongGuiderCustomer parses it as 1. The field must be non-null, or the equals call
     * throws NullPointerException.
     */
    public boolean isBelongGuiderCustomer() {
        return isBelongGuiderCustomer.equals("1");
    }

    public String getCustomerRemark() {
        return customerRemark;
    }

    public void setCustomerRemark(String customerRemark) {
        this.customerRemark = customerRemark;
    }

    /**
     * Boolean.parseBoolean returns true only for "true" ignoring case; null, "1" or "yes" all give
     * false.
     */
    public boolean isCommentBlack() {
        return Boolean.parseBoolean(isCommentBlack);
    }

    public void setIsCommentBlack(String isCommentBlack) {
        this.isCommentBlack = isCommentBlack;
    }

    /**
     * Parsed through VersionParser on every call; what null or non-numeric text returns is up to
     * that helper.
     */
    public double getDistance() {
        return VersionParser.parseDouble(distance);
    }

    /**
     * Double.toString formats the value, so 1.5 is stored as "1.5" and 10000000.0 as "1.0E7".
     */
    public void setDistance(double distance) {
        this.distance = Double.toString(distance);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNamePy(String namePy) {
        this.namePy = namePy;
    }

    /**
     * The id is kept as text; setContactId(-5) stores "-5", and this parses it back to -5,
     * throwing NumberFormatException if the text is null or not an integer.
     */
    public int getContactId() {
        return Integer.parseInt(contactId);
    }

    public void setContactId(int contactId) {
        this.contactId = Integer.toString(contactId);
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * Integer.parseInt accepts only integer text, so "3" gives 3 while "3.0" or null throws
     * NumberFormatException.
     */
    public int getMassageCount() {
        return Integer.parseInt(massageCount);
    }

    public void setMassageCount(String massageCount) {
        this.massageCount = massageCount;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Also sets the sort keys. When StringUtils.isEmpty reports the name empty, both
     * firstCharacter and namePy become "#"; otherwise both are derived from the name through
     * PinyinUtils. Any value set earlier with setFirstCharacter or setNamePy is overwritten, so
     * call those afterwards if you need to override.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
        if (StringUtils.isEmpty(nickName)) {
            this.firstCharacter = "#";
            this.namePy = "#";
        } else {
            this.firstCharacter = PinyinUtils.getFirstLetter(nickName);
            this.namePy = PinyinUtils.toPinyinInitials(nickName);
        }
    }

    public String getNamePy() {
        return namePy;
    }

    /**
     * setId stores the int as decimal text and this parses it back; text set any other way must
     * still be integer text, or parseInt throws.
     */
    public int getId() {
        return Integer.parseInt(id);
    }

    public void setId(int id) {
        this.id = Integer.toString(id);
    }

    /**
     * Float.parseFloat turns "12.50" into 12.5f; a null field throws NullPointerException, and
     * non-numeric text throws NumberFormatException.
     */
    public float getMonthExpenditure() {
        return Float.parseFloat(monthExpenditure);
    }

    public void setMonthExpenditure(String monthExpenditure) {
        this.monthExpenditure = monthExpenditure;
    }

    /**
     * Falls back to the creation time only when the field is null; an empty string is returned as
     * is.
     */
    public String getLastMesTime() {
        return lastMesTime == null ? getCustomerCreated() : lastMesTime;
    }

    public void setLastMesTime(String lastMesTime) {
        this.lastMesTime = lastMesTime;
    }

    /**
     * Same parsing rules as getMonthExpenditure, applied to the total spending text.
     */
    public float getTotalExpenditure() {
        return Float.parseFloat(totalExpenditure);
    }

    public void setTotalExpenditure(String totalExpenditure) {
        this.totalExpenditure = totalExpenditure;
    }

    /**
     * Integer text only: "7" gives 7, while null or "7.0" throws NumberFormatException.
     */
    public int getOrderNum() {
        return Integer.parseInt(orderNum);
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    /**
     * Stored as "true"/"false" text so it can be parcelled with writeString; anything other than
     * "true" in any case reads as unchecked.
     */
    public boolean isCheck() {
        return Boolean.parseBoolean(isCheck);
    }

    /**
     * Does the same as setIsCheck below; both write Boolean.toString of the argument.
     */
    public void setCheck(boolean check) {
        isCheck = Boolean.toString(check);
    }

    public String getFirstCharacter() {
        return firstCharacter;
    }

    public void setFirstCharacter(String firstCharacter) {
        this.firstCharacter = firstCharacter;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
        // Recomputes both sort keys from nickName, not from the remark, replacing any value set
        // earlier through setFirstCharacter or setNamePy. Unlike setNickName there is no
        // empty-name branch here, so nickName goes to PinyinUtils as it stands, even when null or
        // empty.
        this.namePy = PinyinUtils.toPinyinInitials(nickName);
        this.firstCharacter = PinyinUtils.getFirstLetter(nickName);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Parsed with Integer.parseInt, so null or non-integer text throws NumberFormatException.
     */
    public int getMessNum() {
        return Integer.parseInt(messNum);
    }

    public void setMessNum(String messNum) {
        this.messNum = messNum;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public List<CustomerTagBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<CustomerTagBean> tagList) {
        this.tagList = tagList;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = Boolean.toString(isCheck);
    }

    /**
     * Only "true" in any letter case yields true; null gives false.
     */
    public boolean isCanModify() {
        return Boolean.parseBoolean(canModify);
    }

    public void setCanModify(String canModify) {
        this.canModify = canModify;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerCreated() {
        return customerCreated;
    }

    public void setCustomerCreated(String customerCreated) {
        this.customerCreated = customerCreated;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints only the fields listed here. customerLogo and every field parcelled after
        // isLogin, such as channelId, consumptionTime and type, do not appear.
        return "CustomerBean{" +
                "id='" + id + '\'' +
                ", customerId='" + customerId + '\'' +
                ", portrait='" + portrait + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", massageCount='" + massageCount + '\'' +
                ", messNum='" + messNum + '\'' +
                ", nickName='" + nickName + '\'' +
                ", customerName='" + customerName + '\'' +
                ", lastMesTime='" + lastMesTime + '\'' +
                ", customerCreated='" + customerCreated + '\'' +
                ", tagList=" + tagList +
                ", monthExpenditure='" + monthExpenditure + '\'' +
                ", totalExpenditure='" + totalExpenditure + '\'' +
                ", orderNum='" + orderNum + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", isCheck='" + isCheck + '\'' +
                ", namePy='" + namePy + '\'' +
                ", remark='" + remark + '\'' +
                ", firstCharacter='" + firstCharacter + '\'' +
                ", phone='" + phone + '\'' +
                ", canModify='" + canModify + '\'' +
                ", contactId='" + contactId + '\'' +
                ", distance='" + distance + '\'' +
                ", mobile='" + mobile + '\'' +
                ", customerRemark='" + customerRemark + '\'' +
                ", isCommentBlack='" + isCommentBlack + '\'' +
                ", isBelongGuiderCustomer='" + isBelongGuiderCustomer + '\'' +
                ", isLogin=" + isLogin +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings, ints and a typed list, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same 42 values, in the same order, that the Parcel constructor reads; any
        // change here must be mirrored there value for value.
        dest.writeString(id);
        dest.writeString(customerId);
        dest.writeString(portrait);
        dest.writeString(customerLogo);
        dest.writeString(picUrl);
        dest.writeString(massageCount);
        dest.writeString(messNum);
        dest.writeString(nickName);
        dest.writeString(customerName);
        dest.writeString(lastMesTime);
        dest.writeString(customerCreated);
        // Writes the tag list as a typed list so the constructor can rebuild it with
        // CustomerTagBean.CREATOR.
        dest.writeTypedList(tagList);
        dest.writeString(monthExpenditure);
        dest.writeString(totalExpenditure);
        dest.writeString(orderNum);
        dest.writeString(lastLoginTime);
        dest.writeString(isCheck);
        dest.writeString(namePy);
        dest.writeString(remark);
        dest.writeString(firstCharacter);
        dest.writeString(phone);
        dest.writeString(canModify);
        dest.writeString(contactId);
        dest.writeString(distance);
        dest.writeString(mobile);
        dest.writeString(customerRemark);
        dest.writeString(isCommentBlack);
        dest.writeString(isBelongGuiderCustomer);
        dest.writeInt(isLogin);
        dest.writeString(customerCreatedTime);
        dest.writeString(totalMoney);
        dest.writeString(countNumber);
        dest.writeString(recentLoginTime);
        dest.writeString(currentVIPLevel);
        dest.writeString(vipTypeName);
        dest.writeString(consumeAmount);
        dest.writeString(consumeCount);
        dest.writeString(createTime);
        dest.writeString(channelId);
        dest.writeString(channelNo);
        dest.writeString(consumptionTime);
        dest.writeInt(type);
    }

    public String getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(String consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public String getConsumeCount() {
        return consumeCount;
    }

    public void setConsumeCount(String consumeCount) {
        this.consumeCount = consumeCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public void setCustomerLogo(String customerLogo) {
        this.customerLogo = customerLogo;
    }

    /**
     * Parcel uses this to rebuild CustomerBean objects, including inside typed lists and arrays;
     * createFromParcel simply delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CustomerBean> CREATOR = new Parcelable.Creator<CustomerBean>() {
        @Override
        public CustomerBean createFromParcel(Parcel in) {
            return new CustomerBean(in);
        }

        @Override
        public CustomerBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for Parcel to fill.
            return new CustomerBean[size];
        }
    };
}
