/*
 * Requests one page of comments for a feed with GET, choosing the endpoint from the current user's
 * role and reading the reply as GetListCommentsResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetCommentListRequest extends BaseApiRequest<GetListCommentsResponse> {

    public GetCommentListRequest(HttpCallback<GetListCommentsResponse> httpCallback) {
        super(httpCallback);
    }

    @Expose
    public long pageNum;
    @Expose
    public long pageSize;
    @Expose
    public long feedId;

    @Override
    public String getUrl() {
        // Each call reads UserManager.isBoss() again, so the URL follows the role at that moment:
        // true gives the boss comment list URL and false gives the geek one.
        if (UserManager.isBoss()) {
            return AppConfig2.URL_BOSS_COMMENT_LIST;
        } else {
            return AppConfig2.URL_GEEK_COMMENT_LIST;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

}
