/*
 * Response for an item purchase, returning an orderId as a long.
 */
package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

public class HItemPurchaseResponse extends HttpResponse {
    public long orderId;
}
