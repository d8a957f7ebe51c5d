package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetGeekJobQaRequest.
 */
public class GetUserJobQaResponse extends HttpResponse {
}
