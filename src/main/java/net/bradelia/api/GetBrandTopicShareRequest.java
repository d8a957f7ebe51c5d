/*
 * Describes a GET call to AppConfig2.URL_BRAND_TOPIC_SHARE for one topic named by the String
 * topicId, with the result typed as GetBrandTopicShareResponse. topicId is null until the caller
 * assigns it.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetBrandTopicShareRequest extends BaseApiRequest<GetBrandTopicShareResponse> {

    @Expose
    public String topicId;

    public GetBrandTopicShareRequest(HttpCallback<GetBrandTopicShareResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BRAND_TOPIC_SHARE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
