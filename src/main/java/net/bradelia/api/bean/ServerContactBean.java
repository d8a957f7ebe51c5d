/*
 * Read-only contact record. Every field is private and exposed only through a getter. This class
 * has no setter, constructor or parse method, so it never assigns a field itself. Each getter
 * therefore returns the Java default (0, false or null) until something fills the field. The
 * getters return values unchanged, with no conversion or checks.
 */
package net.bradelia.api.bean;

public class ServerContactBean extends BaseServerBean {
    private long friendId;
    private String securityId;
    private String name;
    private String tinyUrl;
    private int headImg;
    private String companyName;
    private String title;
    /**
     * Kept as a raw int, as are isTop and isRejectUser; no getter here turns them into booleans,
     * so callers compare the numbers themselves.
     */
    private int isBlack;
    private int isTop;
    private long requestId;
    private String expectPositionName;
    private int isRejectUser;
    private String rejectDesc;
    private String jobName;
    private long jobId;
    private int score;
    private int status;
    private int stage;
    private int certification;
    private long userId;
    private int friendType;
    private int identity;
    private int showStatus;
    private String phoneNumber;
    private String wxNumber;
    private long expectId;
    /**
     * createTime, serverTime and datetime are raw longs returned unchanged; no unit conversion or
     * formatting happens in this class.
     */
    private long createTime;
    /**
     * The only boolean field; its getter is named isFreeze rather than following the getIsX
     * pattern used by the int flags.
     */
    private boolean isFreeze;
    private long serverTime;
    private long datetime;
    private String sourceTitle;


    public String getName() {
        return name;
    }

    public String getTinyUrl() {
        return tinyUrl;
    }

    public int getHeadImg() {
        return headImg;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTitle() {
        return title;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public long getRequestId() {
        return requestId;
    }

    public int getCertification() {
        return certification;
    }

    public String getExpectPositionName() {
        return expectPositionName;
    }

    public int getIsRejectUser() {
        return isRejectUser;
    }

    public String getRejectDesc() {
        return rejectDesc;
    }

    public String getJobName() {
        return jobName;
    }

    public long getUserId() {
        return userId;
    }

    public int getIdentity() {
        return identity;
    }

    public long getFriendId() {
        return friendId;
    }

    public int getFriendType() {
        return friendType;
    }

    public int getStatus() {
        return status;
    }

    public int getScore() {
        return score;
    }

    public int getStage() {
        return stage;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public long getJobId() {
        return jobId;
    }

    public int getIsTop() {
        return isTop;
    }

    public long getDatetime() {
        return datetime;
    }

    public long getExpectId() {
        return expectId;
    }

    public boolean isFreeze() {
        return isFreeze;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getWxNumber() {
        return wxNumber;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    /**
     * Returned as stored; with no setter, it reflects whatever value was filled into the object.
     */
    public String getSecurityId() {
        return securityId;
    }
}
