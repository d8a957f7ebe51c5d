package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetWjdSharePicListRequest.
 */
public class GetWjdSharePicListResponse extends HttpResponse {
}
