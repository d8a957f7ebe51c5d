/*
 * Describes a POST that updates a greeting question's content for a job. It sends questionId,
 * jobId and content, and the reply is parsed as BossGreetingQuestionUpdateResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class BossGreetingQuestionUpdateRequest extends BaseApiRequest<BossGreetingQuestionUpdateResponse> {

    @Expose
    public long questionId;

    @Expose
    public long jobId;

    @Expose
    public String content;

    public BossGreetingQuestionUpdateRequest(HttpCallback<BossGreetingQuestionUpdateResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BOSS_GREETING_QUESTION_UPDATE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
