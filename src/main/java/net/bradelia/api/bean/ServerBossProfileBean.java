/*
 * Gathers a boss's profile: user id, images, name, title, certification code, company, credit,
 * medals and description, plus brand, home page and headhunter data in nested beans.
 */
package net.bradelia.api.bean;

import java.util.List;

/**
 * Data bean filled from server replies.
 */
public class ServerBossProfileBean extends BaseServerBean {
    public long userId;
    public String large;
    public String tiny;
    public String name;
    public String title;
    public int certification;
    public ServerBossComInfoBean comInfo;
    public ServerCreditInfoBean creditInfo;
    public String helpGeekInfo;
    public List<String> medalUrl;
    public ServerHunterHomePageBean hunterHomeProfile;
    public String userDescription;
    public boolean unregister;
    /**
     * isHeadhunter lives inside this wrapper, so a null headhunterInfo must be handled separately
     * from a false flag.
     */
    public ServerBossProfileBean.HeadhunterInfoBean headhunterInfo;
    public ServerBrandBean brand;
    public ServerBossHomePageBean bossHomeProfile;

    /**
     * Nested part of ServerBossProfileBean.
     */
    public static class HeadhunterInfoBean extends BaseServerBean {
        public boolean isHeadhunter;
    }
}
