package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Data bean filled from server replies.
 */
public class ServerCompetitiveInfoBean extends BaseServerBean {
    public boolean used;
    public int rank;
    public int chatNum;
    public int chatCount;
}
