/*
 * Sends a name by GET and gets job title suggestions back as a GetJobNameSuggestResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 【牛人】职位名称建议
 */
public class GetJobNameSuggestRequest extends BaseApiRequest<GetJobNameSuggestResponse> {
    /**
     * This is the only parameter, and it stays null until set.
     */
    @Expose
    public String name;

    public GetJobNameSuggestRequest(HttpCallback<GetJobNameSuggestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // Matches GetJobClassSuggestRequest in shape, differing only in the endpoint and the
        // response type.
        return AppConfig2.URL_GET_JOB_NAME_SUGGEST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
