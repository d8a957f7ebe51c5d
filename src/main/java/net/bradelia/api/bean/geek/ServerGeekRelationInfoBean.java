package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Data bean filled from server replies.
 */
public class ServerGeekRelationInfoBean extends BaseServerBean {
    public int breakAppointment;
}
