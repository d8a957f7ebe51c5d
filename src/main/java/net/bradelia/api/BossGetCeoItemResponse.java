/*
 * Adds an image link, its size and a jump link to the base reply.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of BossGetCeoItemRequest.
 */
public class BossGetCeoItemResponse extends HttpResponse {
    public String imgUrl;
    /**
     * Height is an int but width a float.
     */
    public int height;
    public float width;
    public String jumpUrl;
}
