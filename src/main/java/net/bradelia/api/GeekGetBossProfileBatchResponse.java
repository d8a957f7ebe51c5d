package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekGetBossProfileBatchRequest.
 */
public class GeekGetBossProfileBatchResponse extends HttpResponse {
}
