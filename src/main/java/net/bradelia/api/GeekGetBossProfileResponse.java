/*
 * Holds the boss profile bean; GeekGetBossProfileBatchResponse embeds this type under its profile
 * key.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerBossProfileBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekGetBossProfileRequest.
 */
public class GeekGetBossProfileResponse extends HttpResponse {
    public ServerBossProfileBean bossProfile;
}
