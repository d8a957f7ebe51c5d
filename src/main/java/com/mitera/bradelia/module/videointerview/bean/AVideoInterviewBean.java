package com.mitera.bradelia.module.videointerview.bean;

import com.mitera.bradelia.data.store.UserManager;

import java.io.Serializable;

/**
 * One audio (type 0) or video (type 1) interview call: the room, both sides, the other side's
 * name, line and avatar, and whether this user is the one calling.
 */
public class AVideoInterviewBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;
    private String roomId;
    private long bossId;
    private long geekId;
    private String friendName;
    private String friendInfo;
    private String avatarUrl;
    private boolean callingPart;
    private long jobId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getBossId() {
        return bossId;
    }

    public void setBossId(long bossId) {
        this.bossId = bossId;
    }

    public long getGeekId() {
        return geekId;
    }

    public void setGeekId(long geekId) {
        this.geekId = geekId;
    }

    /** The other side of the call: the geek when this user is the boss, else the boss. */
    public long getFriendId() {
        return UserManager.getUid() == bossId ? geekId : bossId;
    }

    /** The job the call is about; 0 when the call names none. */
    public long getJobId() {
        return jobId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getFriendInfo() {
        return friendInfo;
    }

    public void setFriendInfo(String friendInfo) {
        this.friendInfo = friendInfo;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isCallingPart() {
        return callingPart;
    }

    public void setCallingPart(boolean callingPart) {
        this.callingPart = callingPart;
    }

    /** Two beans are the same call when they share the room. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AVideoInterviewBean)) return false;
        AVideoInterviewBean other = (AVideoInterviewBean) o;
        return roomId != null ? roomId.equals(other.roomId) : other.roomId == null;
    }

    @Override
    public int hashCode() {
        return roomId != null ? roomId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "AVideoInterviewBean{type=" + type + ", roomId='" + roomId + "', bossId=" + bossId
                + ", geekId=" + geekId + ", friendName='" + friendName + "', callingPart=" + callingPart + "}";
    }
}
