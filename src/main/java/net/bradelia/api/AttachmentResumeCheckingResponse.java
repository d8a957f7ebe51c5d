/*
 * Adds two fields to the base reply: a preview flag and a jump link.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of AttachmentResumeCheckingRequest.
 */
public class AttachmentResumeCheckingResponse extends HttpResponse {
    public boolean canPreview;
    public String jumpURL;
}
