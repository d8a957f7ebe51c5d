/*
 * GET request for the job top banner that declares no constructor, so only the implicit
 * no-argument form exists; GetContactTipBarBatchRequest holds one as a sub-request.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class GetF2JobTopBannerRequest extends BaseApiRequest<GetF2JobTopBannerResponse> {

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_F2_JOB_TOP_BANNER;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
