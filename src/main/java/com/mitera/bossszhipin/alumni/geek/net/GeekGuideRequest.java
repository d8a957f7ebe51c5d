/*
 * Describes a parameterless GET request to ApiUrls.GEEK_GUIDE, typed as SchoolMateGuideResponse.
 * The optional constructor argument is a callback passed to BaseApiRequest.
 */
package com.mitera.bossszhipin.alumni.geek.net;

import com.mitera.alumni.module.common.ApiUrls;
import com.mitera.bossszhipin.alumni.geek.net.response.SchoolMateGuideResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class GeekGuideRequest extends BaseApiRequest<SchoolMateGuideResponse> {

    public GeekGuideRequest() {
    }

    public GeekGuideRequest(HttpCallback<SchoolMateGuideResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.GEEK_GUIDE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
