/*
 * Wraps one ServerShareDetailBean, under the name shareDetail, in the base reply.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerShareDetailBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of BossGetShareDetailRequest.
 */
public class BossGetShareDetailResponse extends HttpResponse {
    public ServerShareDetailBean shareDetail;
}
