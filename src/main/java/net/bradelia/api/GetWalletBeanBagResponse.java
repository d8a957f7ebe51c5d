package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetWalletBeanBagRequest.
 */
public class GetWalletBeanBagResponse extends HttpResponse {
}
