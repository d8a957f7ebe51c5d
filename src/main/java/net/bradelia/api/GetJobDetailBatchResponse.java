package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetJobDetailBatchRequest.
 */
public class GetJobDetailBatchResponse extends HttpResponse {
}
