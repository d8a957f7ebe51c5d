/*
 * GET request for one page of brand job postings, with the page number as its single input and
 * GetFocusBrandJobListResponse as the reply.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseApiRequest;

/**
 * 读取品牌发布职位
 */

public class GetFocusBrandJobListRequest extends BaseApiRequest<GetFocusBrandJobListResponse> {

    public GetFocusBrandJobListRequest(HttpCallback<GetFocusBrandJobListResponse> httpCallback) {
        super(httpCallback);
    }

    /**
     * Defaults to 0 until it is assigned.
     */
    @Expose
    public int page; //页码

    @Override
    public String getUrl() {
        return AppConfig2.URL_GET_FOCUS_BRAND_JOB_LIST;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
