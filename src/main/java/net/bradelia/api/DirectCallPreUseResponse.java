/*
 * Holds the pre-use reply fields, none marked @Expose, on top of HttpResponse.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class DirectCallPreUseResponse extends HttpResponse {

    public boolean hasItem;

    public int itemType;
    public String itemDesc;
    public String itemUseDesc;
}
