package com.mitera.hunter.foundation.entity;

import java.io.Serializable;

/**
 * A row of the MessageRecord table: one chat message with its parties, time, state and content.
 * The chat message classes extend it and keep their typed payload as JSON in extStr. The columns
 * (and their order) are those of AppDatabase_Impl; isOffline and isShow are stored as 0 or 1.
 */
public class MessageRecord implements Serializable {

    /** 服务端消息id */
    private long mid;
    /** 对方用户id */
    private long friendId;
    /** 对方来源 */
    private int friendSource;
    /** 会话类型: 1 for a one-to-one chat, the only type the message queries read */
    private int friendType = 1;
    /** 发送者id */
    private long sender;
    /** 发送时间 */
    private long time;
    /** 客户端消息id */
    private long cmid;
    /** 消息媒体类型 */
    private int mediaType;
    /** 文本模板 */
    private int templateId;
    /** 发送状态: 0 发送中, 1 失败, 2 已送达, 3 已读 */
    private int status;
    /** 未读角标 */
    private int badged;
    /** 1 表示已撤回 */
    private int withdraw;
    /** 离线消息 */
    private boolean offline;
    /** 是否显示在会话里 (shown unless a message type hides itself, as actions do) */
    private boolean show = true;
    private String content;
    /** 消息载荷的 JSON */
    private String extStr;
    private String extStr2;
    private String extStr3;
    /** 原始数据 */
    private byte[] data;

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public int getFriendSource() {
        return friendSource;
    }

    public void setFriendSource(int friendSource) {
        this.friendSource = friendSource;
    }

    public int getFriendType() {
        return friendType;
    }

    public void setFriendType(int friendType) {
        this.friendType = friendType;
    }

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getCmid() {
        return cmid;
    }

    public void setCmid(long cmid) {
        this.cmid = cmid;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBadged() {
        return badged;
    }

    public void setBadged(int badged) {
        this.badged = badged;
    }

    public int getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(int withdraw) {
        this.withdraw = withdraw;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtStr() {
        return extStr;
    }

    public void setExtStr(String extStr) {
        this.extStr = extStr;
    }

    public String getExtStr2() {
        return extStr2;
    }

    public void setExtStr2(String extStr2) {
        this.extStr2 = extStr2;
    }

    public String getExtStr3() {
        return extStr3;
    }

    public void setExtStr3(String extStr3) {
        this.extStr3 = extStr3;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
