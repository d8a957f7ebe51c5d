/*
 * Sends a GET to the link-resolve endpoint with the url field set by the caller, using a callback
 * typed to LinkResolveResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class LinkResolveRequest extends BaseApiRequest<LinkResolveResponse> {
    /**
     * This is the only exposed field. With Gson's default handling it is left out of the output
     * while it is still null.
     */
    @Expose
    public String url;

    public LinkResolveRequest(com.lordera.http.request.HttpCallback<LinkResolveResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_LINK_RESOLVE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
