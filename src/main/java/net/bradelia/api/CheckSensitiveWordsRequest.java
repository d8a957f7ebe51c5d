/*
 * POSTs a title and an introduction text to the sensitive-words address and types the reply as
 * EmptyResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class CheckSensitiveWordsRequest extends BaseApiRequest<EmptyResponse> {

    /**
     * Neither text is required here; either may be left null.
     */
    @Expose
    public String title;
    @Expose
    public String introduce;

    public CheckSensitiveWordsRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }


    @Override
    public String getUrl() {
        return AppConfig2.URL_CHECK_SENSITIVE_WORDS;
    }


    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
