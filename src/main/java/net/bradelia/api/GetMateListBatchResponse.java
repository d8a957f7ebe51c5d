package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetMateListBatchRequest.
 */
public class GetMateListBatchResponse extends HttpResponse {
}
