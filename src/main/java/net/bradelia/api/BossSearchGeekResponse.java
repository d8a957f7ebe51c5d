package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossSearchGeekRequest.
 */
public class BossSearchGeekResponse extends HttpResponse {
}
