/*
 * Sends a name by GET and expects job category suggestions back as a GetJobClassSuggestResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 【牛人】职位职类建议
 */
public class GetJobClassSuggestRequest extends BaseApiRequest<GetJobClassSuggestResponse> {
    /**
     * This is the only parameter, and it is null until the caller assigns the text to match.
     */
    @Expose
    public String name;

    public GetJobClassSuggestRequest(HttpCallback<GetJobClassSuggestResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The endpoint is a fixed constant shared by every instance.
        return AppConfig2.URL_GET_JOB_CLASS_SUGGEST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
