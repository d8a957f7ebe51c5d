package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ResumeAssistantRecordRequest.
 */
public class ResumeAssistantRecordResponse extends HttpResponse {
}
