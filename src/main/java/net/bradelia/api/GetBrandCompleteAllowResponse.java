/*
 * Carries a single int named allow and nothing else, with no logic of its own.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetBrandCompleteAllowRequest.
 */
public class GetBrandCompleteAllowResponse extends HttpResponse {
    public int allow;
}
