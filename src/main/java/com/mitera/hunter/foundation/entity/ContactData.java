/*
 * Holds one conversation row as a Serializable object with public mutable fields and no behaviour
 * beyond value equality. equals and hashCode read the same twenty-two fields, so instances that
 * compare equal always hash alike; a new field has to be added to both methods, or equal rows
 * could land in different hash buckets.
 */
package com.mitera.hunter.foundation.entity;

import com.mitera.hunter.foundation.logic.contact.SummaryType;

import java.io.Serializable;

/**
 * Fields are public and unguarded, so an instance used as a key in a HashMap or HashSet must not
 * be modified while stored there, or it can no longer be found under its old hash.
 */
public class ContactData implements Serializable {
    public long    id;
    public int     source;
    public long    jobId;
    public String  jobName;
    public String  name;
    public String  avatar;
    public int     headDefaultImageIndex;
    public String securityId;
    public String draft;
    public String sourceTitle;
    public int     noReadCount;
    //是否拉黑了对方
    public boolean isRejectUser;
    public boolean isStar;
    public boolean isTop;
    //摘要类型
    public SummaryType summaryType;
    public String         lastMessage;


    public long lastMessageTime;

    public int lastMessageStatus;

    /**
     * 消息的发送方id
     */
    public long lastMessageSendId;

    /**
     * 聊天状态
     */
    public int chatStatus;
    public int status;
    public int badged;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a plain ContactData, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;

        ContactData data = (ContactData) o;

        // The primitive fields are checked before the String fields, so most unequal pairs are
        // rejected before any equals call on a String.
        if (id != data.id) return false;
        if (source != data.source) return false;
        if (jobId != data.jobId) return false;
        if (headDefaultImageIndex != data.headDefaultImageIndex) return false;
        if (noReadCount != data.noReadCount) return false;
        if (isRejectUser != data.isRejectUser) return false;
        if (isStar != data.isStar) return false;
        if (isTop != data.isTop) return false;
        if (lastMessageTime != data.lastMessageTime) return false;
        if (lastMessageStatus != data.lastMessageStatus) return false;
        if (lastMessageSendId != data.lastMessageSendId) return false;
        if (chatStatus != data.chatStatus) return false;
        if (status != data.status) return false;
        if (badged != data.badged) return false;
        // Null-safe String check: two nulls count as equal, while null against a non-null value
        // counts as unequal.
        if (jobName != null ? !jobName.equals(data.jobName) : data.jobName != null) return false;
        if (name != null ? !name.equals(data.name) : data.name != null) return false;
        if (avatar != null ? !avatar.equals(data.avatar) : data.avatar != null) return false;
        if (securityId != null ? !securityId.equals(data.securityId) : data.securityId != null)
            return false;
        if (draft != null ? !draft.equals(data.draft) : data.draft != null) return false;
        if (sourceTitle != null ? !sourceTitle.equals(data.sourceTitle) : data.sourceTitle != null)
            return false;
        if (lastMessage != null ? !lastMessage.equals(data.lastMessage) : data.lastMessage != null)
            return false;
        // Reference comparison is enough here because SummaryType is an enum, whose constants are
        // single instances; two nulls also compare equal.
        return summaryType == data.summaryType;

    }

    @Override
    public int hashCode() {
        // A long is folded into an int by XOR-ing its high half into its low half: id 4294967298
        // (0x1_0000_0002) gives 0x1_0000_0002 ^ 0x1 = 0x1_0000_0003, which truncates to 3.
        int result = (int) (id ^ (id >>> 32));
        // Each step multiplies the running value by 31 and adds the next field, so field order
        // affects the result; int overflow wraps silently, which is harmless for hashing.
        result = 31 * result + source;
        result = 31 * result + (int) (jobId ^ (jobId >>> 32));
        result = 31 * result + (jobName != null ? jobName.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (avatar != null ? avatar.hashCode() : 0);
        result = 31 * result + headDefaultImageIndex;
        result = 31 * result + (securityId != null ? securityId.hashCode() : 0);
        result = 31 * result + (draft != null ? draft.hashCode() : 0);
        result = 31 * result + (sourceTitle != null ? sourceTitle.hashCode() : 0);
        result = 31 * result + noReadCount;
        // A boolean adds 1 for true and 0 for false.
        result = 31 * result + (isRejectUser ? 1 : 0);
        result = 31 * result + (isStar ? 1 : 0);
        result = 31 * result + (isTop ? 1 : 0);
        result = 31 * result + (lastMessage != null ? lastMessage.hashCode() : 0);
        // A null summaryType adds 0, matching equals, which treats two nulls as equal.
        result = 31 * result + (summaryType != null ? summaryType.hashCode() : 0);
        result = 31 * result + (int) (lastMessageTime ^ (lastMessageTime >>> 32));
        result = 31 * result + lastMessageStatus;
        result = 31 * result + (int) (lastMessageSendId ^ (lastMessageSendId >>> 32));
        result = 31 * result + chatStatus;
        result = 31 * result + status;
        result = 31 * result + badged;
        return result;
    }
}
