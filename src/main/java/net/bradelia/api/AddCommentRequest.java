/*
 * Describes a POST request that adds a comment to a feed, carrying the feed id, text, and parent
 * comment and user fields as @Expose values. The endpoint is picked by the feedRole fixed at
 * construction.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

public class AddCommentRequest extends BaseApiRequest<HttpResponse> {

    @Expose
    public long feedId;//动态ID
    @Expose
    public String content;//内容
    @Expose
    public long parentCommentId;//评论id
    @Expose
    public long parentUserId;//被回复评论者id
    @Expose
    public long parentUserIdentity;


    private final int feedRole;     // 新增评论属于哪个角色的动态圈

    public AddCommentRequest(HttpCallback<HttpResponse> callback, int feedRole) {
        super(callback);

        this.feedRole = feedRole;
    }

    @Override
    public String getUrl() {
        // Only feedRole 1 selects URL_ADD_FEED_COMMENT_ROLE_ONE; any other value, such as 0 or 2,
        // falls back to URL_ADD_FEED_COMMENT.
        if (feedRole == 1) return AppConfig2.URL_ADD_FEED_COMMENT_ROLE_ONE;
        else return AppConfig2.URL_ADD_FEED_COMMENT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
