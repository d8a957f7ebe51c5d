package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of JudgeRequest.
 */
public class JudgeResponse extends HttpResponse {
}
