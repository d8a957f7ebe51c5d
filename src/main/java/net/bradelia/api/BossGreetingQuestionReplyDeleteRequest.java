/*
 * Describes a POST that deletes the reply to one greeting question, identified by the exposed
 * questionId. The server's answer is parsed as BossGreetingQuestionReplyDeleteResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossGreetingQuestionReplyDeleteRequest extends BaseApiRequest<BossGreetingQuestionReplyDeleteResponse> {
    @Expose
    public long questionId;

    public BossGreetingQuestionReplyDeleteRequest(HttpCallback<BossGreetingQuestionReplyDeleteResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_GREETING_QUESTION_REPLY_DELETE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
