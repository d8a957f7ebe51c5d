package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetImageCodeRequest.
 */
public class GetImageCodeResponse extends HttpResponse {
    /** Address of the image code to show. */
    public String imgUrl;
}
