/*
 * Posts an identity switch carrying isHunter and identityType, and the server's reply reaches the
 * callback as a SuccessResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.UrlConfig;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import com.lordera.http.request.HttpCallback;

public class SwitchIdentityRequest extends BaseApiRequest<SuccessResponse> {
    /**
     * An int rather than a boolean; it stays 0 if the caller never sets it.
     */
    @Expose
    public int isHunter;
    @Expose
    public String identityType;

    public SwitchIdentityRequest(HttpCallback<SuccessResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return UrlConfig.URL_SWITCH_IDENTITY;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
