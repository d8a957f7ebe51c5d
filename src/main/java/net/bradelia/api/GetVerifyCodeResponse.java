/*
 * Reply that carries only an image address.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetVerifyCodeRequest.
 */
public class GetVerifyCodeResponse extends HttpResponse {
    /**
     * Used as given; null when absent.
     */
    public String imgUrl;
}
