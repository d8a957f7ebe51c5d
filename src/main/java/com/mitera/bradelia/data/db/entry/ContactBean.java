package com.mitera.bradelia.data.db.entry;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;

import java.util.List;

/**
 * A chat contact of the signed-in user, as stored in the Contact table: who the friend is (id,
 * name, avatar, company, position), for which of my identities (myId, myRole) and source, the
 * job the chat is about, the last message, unread count, and the chat's flags and tips.
 * For a group contact id is the group id.
 */
@Table("Contact")
public class ContactBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /** Friend ids below this are the system's own accounts (notices, assistants). */
    public static final long SYSTEM_ID_LIMIT = 1000L;

    /** The signed-in user's id and role this contact belongs to. */
    public long myId;
    public int myRole;

    public long friendId;
    public String friendName;
    public String friendDefaultAvatar;
    /** Index of the default avatar picture, used when there is no avatar URL. */
    public int friendDefaultAvatarIndex;
    public String friendCompanies;
    public String friendPhone;
    public String friendWxNumber;
    /** 0 an ordinary contact, 1 a friend (shop-owner) contact. */
    public int friendSource;
    /** 1 a new contact, 2 being followed up. */
    public int fridendStage;
    public String securityId;
    public String lid;
    public String userFromTitle;

    /** The job the chat is about and the job seeker's job intent. */
    public long jobId;
    public long jobIntentId;
    public String positionName;
    public String salaryDesc;
    public String workplace;
    public String bossJobPosition;
    public String bossCompanyName;
    public String geekPositionName;
    public String expectPositionName;

    /** The last message. */
    public String lastChatText;
    public long lastChatTime;
    /** Delivery state of the last message. */
    public int lastChatStatus;
    /** Client id of the last message, -1 when unknown. */
    public long lastChatClientMessageId = -1;
    public long updateTime;
    public int noneReadCount;
    /** Unsent input text kept for the chat. */
    public String RoughDraft;
    /** Icon of the last exchange: 2 phone, 3 resume, 4 WeChat, 5 interview. */
    public int messageExchangeIcon;

    public boolean isTop;
    public boolean isStar;
    public boolean isBlack;
    public String blackDesc;
    public boolean isReject;
    public String rejectReason;
    public boolean isFreeze;
    public boolean isFiltered;
    public List<String> filterReasonList;
    public boolean isHeadhunter;
    public boolean isTechGeekBlock;
    public String chatMsgBlockHeadBar;

    /** Exchange times of phone, WeChat, attached resume and interview. */
    public long exchangePhoneTime;
    public long exchangeWxNumberTime;
    public long exchangeAnnexResumeTime;
    public long exchangeInterviewTime;
    public String exchangeResumeUrl;

    /** The current interview: status (-1 none), text and protocol address. */
    public int currentInterviewStatus = -1;
    public String currentInterviewDesc;
    public String currentInterviewProtocol;
    public String createInterviewText;
    public String createInterviewProtocol;
    public long createInterviewTimeout;
    public String videoInterviewChatTopText;
    public String videoInterviewF2Text;

    /** Bit switches of the chat; bit 1 is "has unread notice". */
    public int switch1;
    /** 1 for a group chat. */
    public int contactType;

    /** Sets (open) or clears one bit of switch1; bit is the 1-based bit number. */
    public void setSwitch1Open(boolean open, byte bit) {
        if (bit <= 0 || bit > 31) {
            return;
        }
        int mask = 1 << (bit - 1);
        switch1 = open ? (switch1 | mask) : (switch1 & ~mask);
    }

    /** True when the chat carries a video interview tip. */
    public boolean hasVideoInterview() {
        return videoInterviewF2Text != null && videoInterviewF2Text.length() > 0;
    }

    /** True for a group chat. */
    public boolean isGroup() {
        return contactType == 1;
    }

    /** True for one of the system's own accounts. */
    public boolean isSystem() {
        return friendId > 0 && friendId < SYSTEM_ID_LIMIT;
    }
}
