/*
 * Fetches a profile for a given hunterId with a GET to geekHunterProfileV2. It parses the same
 * HUserProfileResponse as HUserProfileRequest.
 */
package com.mitera.hunter.net.request;

import com.google.gson.annotations.Expose;
import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HUserProfileResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * hunterId is a long, so an unset value is 0 rather than absent, and callers must assign it.
 */
public class HUserProfileRequestV2 extends BaseApiRequest<HUserProfileResponse> {
    // 猎头id
    @Expose
    public long hunterId;

    public HUserProfileRequestV2(HttpCallback<HUserProfileResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.geekHunterProfileV2;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
