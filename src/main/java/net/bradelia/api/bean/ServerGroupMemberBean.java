/*
 * Holds one group member's profile and settings. Equality and hashing use only userId, so sets and
 * lookups treat two entries with the same userId as one member.
 */
package net.bradelia.api.bean;

public class ServerGroupMemberBean extends BaseServerBean {
    public long groupId;
    public long userId;
    public String name;
    public String company;
    public String position;
    public int identity;
    public int certification;
    public String avatarUrl;
    public int isAdmin;
    public String prefix;
    public int watch;
    public int silent;
    public long addTime;
    public String email;
    public int gender;
    public int black;
    public String signature;
    public int initFlag;

    public boolean isCertificate() {
        // Only a certification value of 1 counts as certified.
        return certification == 1;
    }

    /**
     * @return 是否补全群名片
     */
    public boolean isGroupCardComplete() {
        // An initFlag of 0 means the card is complete; any other value means it is not.
        return initFlag == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared, so a subclass instance never equals a base instance.
        if (o == null || getClass() != o.getClass()) return false;

        ServerGroupMemberBean that = (ServerGroupMemberBean) o;

        // groupId is ignored, so the same user in two different groups compares equal.
        return userId == that.userId;
    }

    @Override
    public int hashCode() {
        // XORs the high and low 32 bits of userId, matching equals; for example, userId (1L << 32)
        // | 5 hashes to 5 ^ 1 = 4.
        return (int) (userId ^ (userId >>> 32));
    }
}
