package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetResumeDetailBatchRequest.
 */
public class GetResumeDetailBatchResponse extends HttpResponse {
}
