/*
 * Holds a single BossProfileVos bean under the name bossProfileVo.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BossProfileVos;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GetBossProfileRequest2.
 */
public class GetBossProfileResponse2 extends HttpResponse {
    public BossProfileVos bossProfileVo;
}
