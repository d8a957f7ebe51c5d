package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossHomePageBatchRequest.
 */
public class BossHomePageBatchResponse extends HttpResponse {
}
