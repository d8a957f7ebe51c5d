package net.bradelia.api.bean.user;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Data bean filled from server replies.
 */
public class ServerMyBossDetailBean extends BaseServerBean {
    /** The user's name. */
    public String name;
    /** The company the employer recruits for. */
    public String company;
    /** The employer's title at the company (the one the sign-up sends as title). */
    public String title;
    /** The employer's certification state (3 certified). */
    public int certification;
}
