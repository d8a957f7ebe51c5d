package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetWalletRequest.
 */
public class GetWalletResponse extends HttpResponse {
}
