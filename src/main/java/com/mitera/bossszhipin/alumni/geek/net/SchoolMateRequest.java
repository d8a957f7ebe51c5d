/*
 * Describes a parameterless GET request to ApiUrls.SCHOOL_MATE, typed as SchoolMateResponse.
 * AlumniCircleActivity uses the callback form to load its school list.
 */
package com.mitera.bossszhipin.alumni.geek.net;

import com.mitera.alumni.module.common.ApiUrls;
import com.mitera.bossszhipin.alumni.geek.net.response.SchoolMateResponse;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

public class SchoolMateRequest extends BaseApiRequest<SchoolMateResponse> {

    public SchoolMateRequest() {
    }

    public SchoolMateRequest(HttpCallback<SchoolMateResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.SCHOOL_MATE;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
