/*
 * Adds one group, a GroupInfoBean from the app's database entries, to the base reply.
 */
package net.bradelia.api;

import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of BossInterviewTransmitGeekRequest.
 */
public class BossInterviewTransmitGeekResponse extends HttpResponse {
    public GroupInfoBean group;
}
