package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of calls that answer only with the plain success envelope ({"code":0,"message":...}).
 */
public class SuccessResponse extends HttpResponse {

    private static final long serialVersionUID = 1L;

    /** A short text the server may add for the app to show (e.g. as a toast); may be null. */
    public String toast;
}
