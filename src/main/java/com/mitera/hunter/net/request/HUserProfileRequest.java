/*
 * Fetches a profile with a GET that carries no fields of its own and parses HUserProfileResponse
 * for the callback.
 */
package com.mitera.hunter.net.request;

import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HUserProfileResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HUserProfileRequest extends BaseApiRequest<HUserProfileResponse> {

    public HUserProfileRequest(HttpCallback<HUserProfileResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        // HUserProfileRequestV2 returns the same response type but adds hunterId and calls
        // geekHunterProfileV2.
        return HunterApiUrls.userProfile;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
