/*
 * Bundles one topic feed with two comment lists, all comments and hot comments, plus a flag for
 * whether more can load.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.company.circle.bean.CircleComment;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import net.bradelia.base.HttpResponse;

import java.util.List;

/**
 * Reply of TopicGetDetailRequest.
 */
public class TopicGetDetailResponse extends HttpResponse {
    public CircleFeed brandTopic;
    public List<CircleComment> commentList;
    public List<CircleComment> hotCommentList;
    /**
     * A primitive boolean, so it reads false when the reply leaves it unset.
     */
    public boolean hasMore;
}
