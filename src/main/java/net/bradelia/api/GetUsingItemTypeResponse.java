/*
 * Reply that carries a single int code for an item type.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetUsingItemTypeRequest.
 */
public class GetUsingItemTypeResponse extends HttpResponse {
    /**
     * An int code; zero by default.
     */
    public int usingItemType;
}
