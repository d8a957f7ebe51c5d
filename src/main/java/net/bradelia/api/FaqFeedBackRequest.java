/*
 * Defines a POST request to AppConfig2.URL_FAQ_FEEDBACK typed to SuccessResponse, carrying a type
 * and a content string; type is held as a String, so any category code is kept as text.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class FaqFeedBackRequest extends BaseApiRequest<SuccessResponse> {
    @Expose
    public String type;
    @Expose
    public String content;
    public FaqFeedBackRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }
    @Override
    public String getUrl() {
        return AppConfig2.URL_FAQ_FEEDBACK;
    }
    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
