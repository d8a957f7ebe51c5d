package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossObtainCouponRequest.
 */
public class BossObtainCouponResponse extends HttpResponse {
}
