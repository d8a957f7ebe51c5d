package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of EvaluateInfoRequest.
 */
public class EvaluateInfoResponse extends HttpResponse {
}
