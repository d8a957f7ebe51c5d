package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetSyncResumeInfoRequest.
 */
public class GetSyncResumeInfoResponse extends HttpResponse {
}
