package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of FavorMediaRequest.
 */
public class FavorMediaResponse extends HttpResponse {
    /** Whether the favourite was saved. */
    public boolean success;
}
