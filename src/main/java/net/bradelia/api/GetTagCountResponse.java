package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossGetTagCountRequest and GeekGetTagCountRequest.
 */
public class GetTagCountResponse extends HttpResponse {
}
