package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossUpdateTimeRequest.
 */
public class BossUpdateTimeResponse extends HttpResponse {
}
