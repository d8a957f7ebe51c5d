/*
 * Bundles four sub-requests into one GET on the shared batch URL, answered by
 * GetContactTipBarBatchResponse, which has one field for each part.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseBatchApiRequest;

public class GetContactTipBarBatchRequest extends BaseBatchApiRequest<GetContactTipBarBatchResponse> {

    public GetContactTipBarBatchRequest(HttpCallback<GetContactTipBarBatchResponse> callback) {
        super(callback);
    }

    /**
     * Each exposed sub-request is nested in this request's Gson form, and Gson by default writes
     * nothing for one left null.
     */
    @Expose
    public GetF2TopBarRequest topBarRequest;

    @Expose
    public GetF2MsgFilterBannerRequest filterBannerRequest;

    @Expose
    public GetF2JobTopBannerRequest bannerRequest;

    @Expose
    public InteractHighGeekRequest highGeekRequest;

    @Override
    public String getUrl() {
        return AppConfig2.URL_BATCH;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /**
     * Tag that names this batch; GetF2BrandBatchRequest shares its URL.
     */
    @Override
    protected String getBatchTag() {
        return "GetContactTipBar";
    }
}
