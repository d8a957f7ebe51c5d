/*
 * Defines a POST request deleting the comment named by commentId, with the endpoint picked by a
 * role value fixed at construction.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class DeleteCommentRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public long commentId;
    /**
     * Kept out of the exposed fields; it only steers getUrl.
     */
    private final int feedRole;

    public DeleteCommentRequest(HttpCallback<HttpResponse> callback, int feedRole) {
        super(callback);
        this.feedRole = feedRole;
    }

    @Override
    public String getUrl() {
        // Only feedRole 1 picks the feed-role URL; 0, 2 or any other value gets
        // URL_DELETE_COMMENT.
        if (feedRole == 1) {
            return AppConfig2.URL_DELETE_COMMENT_FEED_ROLE;
        } else {
            return AppConfig2.URL_DELETE_COMMENT;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
