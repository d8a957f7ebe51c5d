package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ResumeInfoSyncBatchRequest.
 */
public class ResumeInfoSyncBatchResponse extends HttpResponse {
}
