package com.mitera.bradelia.module.login.entity;

import com.mitera.bradelia.common.pub.entity.ROLE;

import java.io.Serializable;

/**
 * The signed-in user as the app keeps it: account fields, the role signed in with, and the
 * job seeker (geekInfo) or employer (bossInfo) part for that role.
 */
public class UserBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /** User id (uid). */
    public long id;
    /** Display name. */
    public String name;
    /** Phone number the user signs in with. */
    public String phone;
    /** Phone region code such as "+86". */
    public String regionCode;
    /** Role the user is signed in as. */
    public ROLE role;
    /** Gender: 1 male, 0 female (other values unknown). */
    public int gender;
    /** Avatar URL, small and large. */
    public String avatar;
    public String largeAvatar;
    /** Encrypted user id used by the social features. */
    public String weiXinSecurityUid;
    /** Employer: ids of the hot jobs, joined by "#&#". */
    public String hotJobIds;
    /** Employer: ids of the other jobs, joined by "#&#". */
    public String otherJobIds;
    /** Coin balance ("zhidou") and wallet amount. */
    public int zhiDouAmount;
    public int walletAmount;
    /** Whether the account has a password, and the nickname of its bound WeChat (null: none). */
    public boolean hasPassword;
    public String wxNickname;
    /** Buttons shown at the bottom of the "my" tab. */
    public BottomButtons buttons;
    /** Job seeker part, set for a job seeker. */
    public GeekInfoBean geekInfo;
    /** Employer part, set for an employer. */
    public BossInfoBean bossInfo;

    /**
     * The identity id of the role signed in with (ROLE.get()); a job seeker when no role is set.
     */
    public int get() {
        return role == null ? ROLE.GEEK.get() : role.get();
    }
}
