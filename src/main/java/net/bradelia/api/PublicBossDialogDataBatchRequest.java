/*
 * Bundles four popup-data lookups for the boss side into one batch call. Each exposed field holds
 * a child request, and the shared batch URL and the GET verb are fixed. The tag sets this bundle
 * apart from the other batches on the same URL, and the results come back in
 * PublicBossDialogDataBatchResponse.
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
public class PublicBossDialogDataBatchRequest extends BaseBatchApiRequest<PublicBossDialogDataBatchResponse> {
    @Expose
    public BossGetCeoItemRequest bossGetCeoItemRequest;
    @Expose
    public GetCouponPopupListRequest couponPopupListRequest;
    @Expose
    public GetSchoolCircleGuidePopupRequest schoolCircleGuidePopupRequest;
    @Expose
    public GetSatisfactionInvestigateRequest userSatisfactionInvestigationRequest;

    public PublicBossDialogDataBatchRequest(HttpCallback<PublicBossDialogDataBatchResponse> callback) {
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

    /**
     * URL_BATCH and GET are also used by the geek dialog batch and the resume-sync batch, so this
     * string is the only override that sets this bundle apart from them.
     */
    @Override
    protected String getBatchTag() {
        return "PublicBossDialogData";
    }
}
