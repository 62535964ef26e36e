/*
 * Carries a user record as a key plus a nested value object. The value holds profile, membership
 * and account fields and itself nests a membership type object. These types only store and return
 * what callers set, with no checks or conversion. RongUserVo is declared Serializable, and ValBean
 * and VipTypeBean are static nested classes, so each can be created without an outer instance.
 * Money-like and time values are kept as strings, so formatting and parsing are left to whoever
 * reads them.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class RongUserVo implements Serializable {

    /**
     * Pairs with val, but nothing here ties the key to any field inside val, such as id or
     * customerId.
     */
    private String key;
    private ValBean val;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ValBean getVal() {
        return val;
    }

    public void setVal(ValBean val) {
        this.val = val;
    }

    /**
     * A plain holder for one user's values. Every field starts at its Java default (0, false or
     * null) until a setter fills it.
     */
    public static class ValBean {

        /**
         * This numeric id is kept apart from the string customerId, and the class never derives
         * one from the other.
         */
        private int id;
        private String customerId;
        private String nickName;
        private String avatar;
        private String phone;
        /**
         * Stored separately from vipType. setVipTypeId does not touch vipType.getId(), so the two
         * can disagree unless the caller keeps them in step.
         */
        private int vipTypeId;
        /**
         * Kept as raw text; no date parsing happens in this class.
         */
        private String expireTime;
        private String vipCard;
        private VipTypeBean vipType;
        /**
         * Money-like amounts such as economicalMoney and balance are strings, so sums or
         * comparisons need parsing by the caller.
         */
        private String economicalMoney;
        private int activeValue;
        private String balance;
        /**
         * isTrial and isGuide are primitive booleans, so an unset value reads as false and cannot
         * be told apart from an explicit false.
         */
        private boolean isTrial;
        private int channelId;
        private boolean isGuide;
        private String channelNo;

        public String getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(String channelNo) {
            this.channelNo = channelNo;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getVipTypeId() {
            return vipTypeId;
        }

        public void setVipTypeId(int vipTypeId) {
            this.vipTypeId = vipTypeId;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getVipCard() {
            return vipCard;
        }

        public void setVipCard(String vipCard) {
            this.vipCard = vipCard;
        }

        public VipTypeBean getVipType() {
            return vipType;
        }

        public void setVipType(VipTypeBean vipType) {
            this.vipType = vipType;
        }

        public String getEconomicalMoney() {
            return economicalMoney;
        }

        public void setEconomicalMoney(String economicalMoney) {
            this.economicalMoney = economicalMoney;
        }

        public int getActiveValue() {
            return activeValue;
        }

        public void setActiveValue(int activeValue) {
            this.activeValue = activeValue;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public boolean isIsTrial() {
            return isTrial;
        }

        public void setIsTrial(boolean isTrial) {
            this.isTrial = isTrial;
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public boolean isIsGuide() {
            return isGuide;
        }

        public void setIsGuide(boolean isGuide) {
            this.isGuide = isGuide;
        }

        /**
         * Holds membership type details inside a user's value. Like its parent, it only stores
         * what callers set, and its int fields read 0 when never set.
         */
        public static class VipTypeBean {

            private int id;
            private String vipName;
            private int vipType;
            private int minValue;
            private int activeLevel;
            private int scoreGrowthRate;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getVipName() {
                return vipName;
            }

            public void setVipName(String vipName) {
                this.vipName = vipName;
            }

            public int getVipType() {
                return vipType;
            }

            public void setVipType(int vipType) {
                this.vipType = vipType;
            }

            public int getMinValue() {
                return minValue;
            }

            public void setMinValue(int minValue) {
                this.minValue = minValue;
            }

            public int getActiveLevel() {
                return activeLevel;
            }

            public void setActiveLevel(int activeLevel) {
                this.activeLevel = activeLevel;
            }

            public int getScoreGrowthRate() {
                return scoreGrowthRate;
            }

            public void setScoreGrowthRate(int scoreGrowthRate) {
                this.scoreGrowthRate = scoreGrowthRate;
            }
        }
    }
}
