package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossUpdateBrandWelfareRequest.
 */
public class BossUpdateBrandWelfareResponse extends HttpResponse {
}
