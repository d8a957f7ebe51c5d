package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetJobTopCouponGiftRequest.
 */
public class GetJobTopCouponGiftResponse extends HttpResponse {
}
