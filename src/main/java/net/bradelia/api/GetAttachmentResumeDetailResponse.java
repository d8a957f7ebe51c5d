package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetAttachmentResumeDetailRequest.
 */
public class GetAttachmentResumeDetailResponse extends HttpResponse {
}
