package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of UploadViaEmailRequest.
 */
public class UploadViaEmailResponse extends HttpResponse {
}
