package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply whose fields the callers read.
 */
public class GetBeanDealListResponse extends HttpResponse {
}
