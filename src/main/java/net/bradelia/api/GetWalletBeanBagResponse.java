package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetWalletBeanBagRequest: the beans held.
 */
public class GetWalletBeanBagResponse extends HttpResponse {
    public int beanCount;
}
