/*
 * Describes a POST call that sends a phone number with its region code and gets a JudgeResponse
 * back through the callback given at construction.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.URLConfig;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class JudgeRequest extends BaseApiRequest<JudgeResponse> {
    @Expose
    public String phone;
    @Expose
    public String regionCode;

    public JudgeRequest(HttpCallback<JudgeResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return URLConfig.URL_JUDGE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
