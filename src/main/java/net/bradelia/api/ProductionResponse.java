package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ProductionRequest.
 */
public class ProductionResponse extends HttpResponse {
    /** The saved product. */
    public long productionId;
}
