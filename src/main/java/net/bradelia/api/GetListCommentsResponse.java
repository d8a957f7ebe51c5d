package net.bradelia.api;

import java.io.Serializable;
import java.util.List;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetCommentListRequest.
 */
public class GetListCommentsResponse extends HttpResponse {
    /** The feed's comments, oldest first. */
    public List<Comment> commentList;

    /** One comment on a feed. */
    public static class Comment implements Serializable {
        private static final long serialVersionUID = 1L;
        public long commentId;
        public long userId;
        public String userName;
        public String content;
    }
}
