/*
 * Serializable pair of strings, a nick name and a withdrawal open id, each with a plain getter and
 * setter; both read as null until set.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class WechatUserInfoEntity implements Serializable {
    private String nickName;
    private String withdrawalOpenId;

    public String getWithdrawalOpenId() {
        return withdrawalOpenId;
    }

    public void setWithdrawalOpenId(String withdrawalOpenId) {
        this.withdrawalOpenId = withdrawalOpenId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
