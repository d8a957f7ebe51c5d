package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossAppointRetestRequest.
 */
public class BossAppointRetestResponse extends HttpResponse {
}
