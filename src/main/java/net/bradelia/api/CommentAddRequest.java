/*
 * Builds a POST request that adds a comment, carrying a topic id, content and a comment id as
 * strings. It resolves the boss or geek endpoint from the role when getUrl runs.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.request.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 写评论
 */

public class CommentAddRequest extends BaseApiRequest<CommentAddResponse> {
    @Expose
    public String topicId;
    @Expose
    public String content;
    /**
     * commentId stays null unless set; the ids here are strings, while CircleReportRequest holds
     * its ids as longs.
     */
    @Expose
    public String commentId;


    public CommentAddRequest(HttpCallback<CommentAddResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        // The role is checked on each call, so a role switch after construction changes the
        // endpoint.
        if (UserManager.isBoss()){
            return AppConfig2.URL_BOSS_COMMENT_ADD;
        }else {
            return AppConfig2.URL_GEEK_COMMENT_ADD;
        }
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
