package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import com.mitera.bradelia.module.company.circle.bean.CircleComment;

/**
 * Reply of CommentAddRequest.
 */
public class CommentAddResponse extends HttpResponse {
    /** The comment as added. */
    public CircleComment commentInfo;
}
