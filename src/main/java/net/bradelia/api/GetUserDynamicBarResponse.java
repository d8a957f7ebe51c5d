/*
 * Reply that holds two strings named after lists.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetUserDynamicBarRequest.
 */
public class GetUserDynamicBarResponse extends HttpResponse {
    /**
     * Kept as raw strings; nothing here parses them.
     */
    public String barGroupList;
    public String barList;
}
