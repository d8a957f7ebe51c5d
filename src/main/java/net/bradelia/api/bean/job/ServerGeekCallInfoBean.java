package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Data bean filled from server replies.
 */
public class ServerGeekCallInfoBean extends BaseServerBean {
    public boolean usingGeekInfoRight;
    public String bossComment;
}
