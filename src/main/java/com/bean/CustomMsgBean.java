/*
 * Holds one chat message with getters only and no setters or constructor, so fields keep their
 * defaults (0 or null) unless something fills them by direct field access.
 */
package com.bean;

/**
 * 直播间聊天消息
 * messageType：0聊天，1进入直播间，6购买商品，7加入购物车，8其他提示
 * senderType：0顾客，2主播
 */
public class CustomMsgBean {

    private int messageType;
    /**
     * senderType is text while messageType is an int, so compare sender types as strings, e.g.
     * "2", not 2.
     */
    private String senderType;
    private String senderId;
    private String nick;
    private String avatar;
    private String level;
    private String content;
    private String isOwnMember;

    public int getMessageType() {
        return messageType;
    }

    public String getSenderType() {
        return senderType;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLevel() {
        return level;
    }

    public String getContent() {
        return content;
    }

    public String getIsOwnMember() {
        return isOwnMember;
    }
}
