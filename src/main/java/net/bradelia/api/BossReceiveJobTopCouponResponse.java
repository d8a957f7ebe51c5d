package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossReceiveJobTopCouponRequest.
 */
public class BossReceiveJobTopCouponResponse extends HttpResponse {
}
