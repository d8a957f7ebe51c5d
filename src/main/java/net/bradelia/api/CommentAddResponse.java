package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of CommentAddRequest.
 */
public class CommentAddResponse extends HttpResponse {
}
