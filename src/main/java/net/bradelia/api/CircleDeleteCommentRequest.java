/*
 * POSTs a comment id for deletion, choosing the boss or geek address from the current role each
 * time the address is read, and types the reply as SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

//boss/geek 删除动态回复评论
public class CircleDeleteCommentRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * Primitive long, so an unset id is 0.
     */
    @Expose
    public long commentId; // 评论id

    public CircleDeleteCommentRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UserManager.isBoss() ? AppConfig2.URL_BOSS_CIRCLE_DELETE_COMMENT : AppConfig2.URL_GEEK_CIRCLE_DELETE_COMMENT;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
