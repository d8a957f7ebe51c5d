/*
 * Issues a GET with no parameters for the boss's jobs whose greeting question is still unanswered,
 * and hands the matching response to the callback.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * BOSS尚未回答招呼问题的职位列表
 */
public class GetBossGreetingQuestionUnanswerJobListRequest extends BaseApiRequest<GetBossGreetingQuestionUnanswerJobListResponse> {

    public GetBossGreetingQuestionUnanswerJobListRequest(HttpCallback<GetBossGreetingQuestionUnanswerJobListResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The only input is this fixed AppConfig2 URL, since the class has no fields to send.
        return AppConfig2.URL_GET_BOSS_GREETING_QUESTION_UNANSWER_JOB_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
