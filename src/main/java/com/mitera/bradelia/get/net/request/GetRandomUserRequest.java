/*
 * POSTs to MomentApi.randomUserUrl with no fields of its own, so it exposes no parameters to Gson.
 * The GetRandomUserResponse returns a nickname and an avatar.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.MomentApi;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GetRandomUserRequest extends BaseApiRequest<GetRandomUserResponse> {

    public GetRandomUserRequest(HttpCallback<GetRandomUserResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return MomentApi.randomUserUrl;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
