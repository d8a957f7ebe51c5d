/*
 * Loads a question with one page of its answers by POST, choosing the endpoint from the current
 * user's role.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetQuestionAggregationRequest extends BaseApiRequest<GetQuestionAggregationRresponse> {
    @Expose
    public long questionId;
    @Expose
    public int page;
    @Expose
    public int pageSize;

    public GetQuestionAggregationRequest(HttpCallback<GetQuestionAggregationRresponse> callback) {
        super(callback);
    }

    /**
     * Evaluated on each getUrl call, so the role at send time decides: when UserManager.isBoss()
     * is true the boss endpoint is used, otherwise the general one.
     */
    @Override
    public String getUrl() {
        return UserManager.isBoss() ? AppConfig2.URL_GET_QUESTION_AGGREGATION_BOSS : AppConfig2.URL_GET_QUESTION_AGGREGATION;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
