package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of UploadViaEmailRequest.
 */
public class UploadViaEmailResponse extends HttpResponse {
    /** The upload's id, sent later as UploadViaEmailResultRequest.emailResumeId. */
    public long id;
}
