package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossMateShareGeekCountRequest.
 */
public class GetMateShareGeekResponse extends HttpResponse {
}
