package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BatchCommunicateGeekRequest.
 */
public class BatchCommunicationResponse extends HttpResponse {
}
