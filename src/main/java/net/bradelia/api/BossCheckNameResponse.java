package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of UserCheckNameRequest.
 */
public class BossCheckNameResponse extends HttpResponse {
}
