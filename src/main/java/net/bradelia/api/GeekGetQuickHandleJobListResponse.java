package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekGetQuickHandleJobListRequest.
 */
public class GeekGetQuickHandleJobListResponse extends HttpResponse {
}
