package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetWalletBatchRequest.
 */
public class GetWalletBatchResponse extends HttpResponse {
}
