/*
 * Issues a GET with no fields to evaluationTags and parses the reply as HUserProfileResponse, the
 * same type the profile requests use.
 */
package com.mitera.hunter.net.request;

import com.mitera.hunter.HunterApiUrls;
import com.mitera.hunter.net.response.HUserProfileResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class HunterHomeEvaluateTagRequest extends BaseApiRequest<HUserProfileResponse> {

    /**
     * Callbacks built for the profile requests fit here too, since the type parameter is the same.
     */
    public HunterHomeEvaluateTagRequest(HttpCallback<HUserProfileResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return HunterApiUrls.evaluationTags;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
