package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Data bean filled from server replies.
 */
public class ServerBossRelationshipInfoBean extends BaseServerBean {
    public boolean isFriend;
    public boolean isFriendEver;
    public String concatHintText;
    public boolean interested;
}
