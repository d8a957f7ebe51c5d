/*
 * Groups eight sub-requests into one GET call to AppConfig2.URL_GEEK_F1_GET_LIST_BATCH through
 * BaseBatchApiRequest; each exposed field holds one sub-request, and GeekF1GetListBatchResponse
 * has a matching reply field for each.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseBatchApiRequest;

public class GeekF1GetListBatchRequest extends BaseBatchApiRequest<GeekF1GetListBatchResponse> {

    public GeekF1GetListBatchRequest(HttpCallback<GeekF1GetListBatchResponse> httpCallback) {
        super(httpCallback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_GEEK_F1_GET_LIST_BATCH;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /**
     * Returns the constant tag GeekF1GetList for the batch base class to use.
     */
    @Override
    protected String getBatchTag() {
        return "GeekF1GetList";
    }

    /**
     * The caller sets the sub-requests before sending; a field left null carries no sub-request.
     */
    @Expose
    public CheckResumeCompleteRequest resumeCompleteRequest;
    @Expose
    public GeekF1GetJobListRequest jobListRequest;
    @Expose
    public GetGeekF1InterviewRequest geekF1InterviewRequest;
    @Expose
    public BlueCollarHomeAddressGuideRequest homeAddressGuideRequest;
    @Expose
    public GetDirectCallGuideRequest directCallGuideRequest;
    @Expose
    public GetAdvBannerListRequest advBannerRequest;
    @Expose
    public GetGeekF1OceanRequest oceanRequest;
    @Expose
    public GetMomentSceneCardRequest momentSceneCardRequest;


}
