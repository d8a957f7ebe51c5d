/*
 * Bundles the geek side's popup lookups into one batch GET, with each lookup as an exposed child
 * request. They are the user agreement, satisfaction survey, school circle guide, interview flow
 * check and study-abroad certification guide. It reuses the common batch URL, differs from the
 * other batches only through its tag, and has its answers parsed into
 * PublicGeekDialogDataBatchResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConfig2;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.request.HttpCallback;

import net.bradelia.base.BaseBatchApiRequest;

/**
 * 弹窗batch
 */
public class PublicGeekDialogDataBatchRequest extends BaseBatchApiRequest<PublicGeekDialogDataBatchResponse> {
    @Expose
    public GetUserAgreementPopupRequest userAgreementPopupRequest;
    /**
     * The GetSatisfactionInvestigateRequest and GetSchoolCircleGuidePopupRequest types also appear
     * in the boss dialog batch; only this bundle carries the other three.
     */
    @Expose
    public GetSatisfactionInvestigateRequest userSatisfactionInvestigationRequest;
    @Expose
    public GetSchoolCircleGuidePopupRequest schoolCircleGuidePopupRequest;
    @Expose
    public GeekCheckInterviewFlowRequest checkInterviewFlowRequest;
    @Expose
    public GeekStudyOverseasAuthenticationRequest overseasAuthenticationRequest;

    public PublicGeekDialogDataBatchRequest(HttpCallback<PublicGeekDialogDataBatchResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return AppConfig2.URL_BATCH;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    @Override
    protected String getBatchTag() {
        return "PublicGeekDialogData";
    }
}
