/*
 * Plain data holder of public user fields, including an id, name, image-related strings and flags,
 * with no parsing method or logic.
 */
package net.bradelia.api.bean.user;

import net.bradelia.api.bean.BaseServerBean;

public class ServerGeekUserInfoBean extends BaseServerBean {
    public long userId;
    public String name;
    public int headImg;
    public String tiny;
    public String large;
    public String rewardHat;
    public boolean isOpenGeekProfile;
    public String weixin;
}
