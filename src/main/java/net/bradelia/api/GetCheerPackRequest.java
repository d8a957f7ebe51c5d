/*
 * Describes a GET call to AppConfig2.URL_CHEER_PACK, typed to return GetCheerPackResponse. Its
 * only value is extra_params, passed through as one unparsed String.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetCheerPackRequest extends BaseApiRequest<GetCheerPackResponse> {
    /** The pack's parameters as the protocol link gave them. */
    @Expose
    public String extra_params;

    public GetCheerPackRequest(HttpCallback<GetCheerPackResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_CHEER_PACK;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
