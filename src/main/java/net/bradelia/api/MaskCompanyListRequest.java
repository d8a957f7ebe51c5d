/*
 * GETs one page of the mask-company list, where page is the only exposed field, using a callback
 * typed to MaskCompanyListResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class MaskCompanyListRequest extends BaseApiRequest<MaskCompanyListResponse> {
    /**
     * This is a primitive int, so Gson writes an unset page as 0 rather than leaving it out.
     */
    @Expose
    public int page;

    public MaskCompanyListRequest(com.lordera.http.request.HttpCallback<MaskCompanyListResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_MASK_COMPANY_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
