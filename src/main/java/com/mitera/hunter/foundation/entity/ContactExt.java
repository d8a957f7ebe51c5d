/*
 * Keeps extra per-conversation state behind private fields with getters and setters: the last
 * message and its time, unread count, draft, badge and chat status, contact details, and the times
 * those details were exchanged. The timeout checks compare stored timestamps against
 * System.currentTimeMillis(). The three exchange checks compare whole-hour buckets, while the
 * full-info check compares raw milliseconds, so stored times must be epoch milliseconds for the
 * results to hold. A static helper treats small sender ids as system senders.
 */
package com.mitera.hunter.foundation.entity;

import com.mitera.hunter.foundation.logic.contact.SummaryType;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ContactExt implements Serializable {

    /**
     * These are the badge values. The badged field has no initializer, so a new instance starts at
     * 0, which is BUBBLE, not NONE.
     */
    public static final int NONE = -1;
    public static final int BUBBLE = 0;
    public static final int RED_DOT = 1;
    /**
     * These are the chat status values; the field below starts at CHAT_STATUS_NONE. Numerically
     * CHAT_STATUS_BOTH (3) equals SELF (1) plus FRIEND (2).
     */
    public static final int CHAT_STATUS_NONE = 0;
    public static final int CHAT_STATUS_SELF = 1;
    public static final int CHAT_STATUS_FRIEND = 2;
    public static final int CHAT_STATUS_BOTH = 3;
    /**
     * Source-retention marker annotations with no members are dropped at compile time. They only
     * tag which ints belong to which set; nothing here rejects an out-of-range value.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Badged {}

    @Retention(RetentionPolicy.SOURCE)
    @interface ChatStatus {}

    private long id;
    private int source;
    private long lastMessageId;
    private String phoneNumber;
    private long exchangePhoneTime;
    private long exchangeWxNumberTime;
    private long exchangeAnnexResumeTime;
    private String wxNumber;
    private String lastMessage;
    private long lastMessageTime;
    private String sourceTitle;
    @Badged
    private int badged;

    private int noReadCount;
    private String draft;
    @ChatStatus
    private int chatStatus = CHAT_STATUS_NONE;
    /**
     * Starts at SummaryType.NONE rather than null, so it is null only if setSummaryType(null) is
     * called.
     */
    private SummaryType summaryType = SummaryType.NONE;

    /**
     * 更新时间
     */
    private long updateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(long lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getExchangePhoneTime() {
        return exchangePhoneTime;
    }

    public void setExchangePhoneTime(long exchangePhoneTime) {
        this.exchangePhoneTime = exchangePhoneTime;
    }

    public long getExchangeWxNumberTime() {
        return exchangeWxNumberTime;
    }

    public void setExchangeWxNumberTime(long exchangeWxNumberTime) {
        this.exchangeWxNumberTime = exchangeWxNumberTime;
    }

    public long getExchangeAnnexResumeTime() {
        return exchangeAnnexResumeTime;
    }

    public void setExchangeAnnexResumeTime(long exchangeAnnexResumeTime) {
        this.exchangeAnnexResumeTime = exchangeAnnexResumeTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getWxNumber() {
        return wxNumber;
    }

    public void setWxNumber(String wxNumber) {
        this.wxNumber = wxNumber;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public int getBadged() {
        return badged;
    }

    public void setBadged(@Badged int badged) {
        this.badged = badged;
    }

    public int getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(int noReadCount) {
        this.noReadCount = noReadCount;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public int getChatStatus() {
        return chatStatus;
    }

    public void setChatStatus(@ChatStatus int chatStatus) {
        this.chatStatus = chatStatus;
    }

    public SummaryType getSummaryType() {
        return summaryType;
    }

    public void setSummaryType(SummaryType summaryType) {
        this.summaryType = summaryType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isExChangeWxchatTimeOut() {
        long cTime = System.currentTimeMillis();
        long initTime = getExchangeWxNumberTime();
        // Both times are truncated to whole hours since the epoch before subtracting, so the
        // result can flip early. With an exchange at hour 100 plus 59 minutes and now at hour 124
        // plus 1 minute, the difference is 124 - 100 = 24 and the method returns true after about
        // 23 hours 2 minutes.
        long now = cTime / 1000 / 60 / 60;
        long history = initTime / 1000 / 60 / 60;
        // An exchange time that was never set stays 0, so its bucket is 0 and the method returns
        // true.
        return now - history >= 24;
    }

    public boolean isExChangePhoneTimeOut() {
        long cTime = System.currentTimeMillis();
        long initTime = getExchangePhoneTime();
        long now = cTime / 1000 / 60 / 60;
        long history = initTime / 1000 / 60 / 60;
        return now - history >= 24;
    }

    public boolean isExChangeAnnexResumeTimeOut() {
        long cTime = System.currentTimeMillis();
        long initTime = getExchangeAnnexResumeTime();
        long now = cTime / 1000 / 60 / 60;
        long history = initTime / 1000 / 60 / 60;
        return now - history >= 24;
    }

    public boolean isUpdateFullInfo() {
        long now = System.currentTimeMillis();
        long history = getUpdateTime();
        // 3 * 60 * 60 * 1000 is 10,800,000 ms. The comparison is strict, so exactly three hours
        // returns false, and an updateTime that was never set (0) returns true.
        return now - history > 3 * 60 * 60 * 1000;
    }

    public static boolean isSystemSender(long value) {
        // Any id below 1000 counts as a system sender, including 0 and negative values.
        return value < 1000;
    }
}
