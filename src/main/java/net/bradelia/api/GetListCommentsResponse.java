package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetCommentListRequest.
 */
public class GetListCommentsResponse extends HttpResponse {
}
