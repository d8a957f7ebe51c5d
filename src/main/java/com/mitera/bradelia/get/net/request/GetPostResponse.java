/*
 * Response body that carries only a post's id.
 */
package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

public class GetPostResponse extends HttpResponse {

    /**
     * 帖子id
     */
    public String contentId;
}
