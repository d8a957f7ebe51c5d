package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetWalletDealListRequest.
 */
public class GetWalletDealListResponse extends HttpResponse {
}
