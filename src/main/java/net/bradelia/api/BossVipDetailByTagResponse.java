package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossVipDetailByTagRequest.
 */
public class BossVipDetailByTagResponse extends HttpResponse {
}
