/*
 * Customer record with ids, avatar, channel, contact and label fields, a vip type and a selection
 * flag. Only the selection flag has a setter, so it is the one field callers can change after the
 * object is filled.
 */
package app.valrelin.entity;

public class CouponCustomerEntity {
    private String cusId;
    private String headImg;
    private String channelId;
    private String channelNo;
    /**
     * The phone and the three name fields start as empty strings, so their getters give "" rather
     * than null unless null is written into them.
     */
    private String phone = "";
    private String labels;
    private String name = "";
    private String nickName = "";
    private String remarkName = "";
    private int vipType;
    private boolean isSelect = false;


    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getCusId() {
        return cusId;
    }


    public String getHeadImg() {
        return headImg;
    }

    public String getChannelId() {
        return channelId;
    }


    public String getChannelNo() {
        return channelNo;
    }


    public String getPhone() {
        return phone;
    }


    public String getLabels() {
        return labels;
    }

    public int getVipType() {
        return vipType;
    }

    public String getName() {
        return name;
    }


    public boolean isSelect() {
        return isSelect;
    }


    public String getNickName() {
        return nickName;
    }

    public String getRemarkName() {
        return remarkName;
    }
}
