package net.bradelia.api;

import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of GetDefaultImageRequest.
 */
public class GetDefaultImageResponse extends HttpResponse {

    /** Addresses of the default background images. */
    public List<String> images;
}
