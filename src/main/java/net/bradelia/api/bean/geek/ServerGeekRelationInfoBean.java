package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Data bean filled from server replies.
 */
public class ServerGeekRelationInfoBean extends BaseServerBean {
    public int breakAppointment;
    /** The viewer marked the seeker as interesting. */
    public boolean interested;
    /** The viewer and the seeker are friends; isFriendEver: they were at some time. */
    public boolean isFriend;
    public boolean isFriendEver;
    /** 1 when a colleague of the viewer already chats with the seeker. */
    public int hasMateChat;
}
