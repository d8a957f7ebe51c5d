package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of PostClearRecordRequest.
 */
public class PostClearRecordResponse extends HttpResponse {
}
