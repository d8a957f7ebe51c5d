/*
 * Collects the replies of the F1 batch call, one typed field per sub-request of
 * GeekF1GetListBatchRequest.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

public class GeekF1GetListBatchResponse extends HttpResponse {

    @SerializedName("zpgeek.app.geek.resume.queryquality")
    public CheckResumeCompleteResponse resumeCompleteResponse;

    @SerializedName("zpgeek.app.geek.recommend.joblist")
    public GeekF1GetJobListResponse jobListResponse;

    @SerializedName("zprelation.interview.geek.f1")
    public GetGeekF1InterviewResponse geekF1InterviewResponse;

    @SerializedName("zpgeek.app.homeaddresstip.check")
    public BlueCollarHomeAddressGuideResponse homeAddressGuideResponse;

    @SerializedName("zpitem.directCall.guide")
    public GetDirectCallGuideResponse directCallGuideResponse;

    @SerializedName("zpCommon.adActivity.getV2")
    public GetAdvBannerListResponse bannerResponse;

    @SerializedName("zpgeek.app.studyabroad.article.headlines")
    public GetGeekF1OceanResponse getGeekF1OceanResponse;

    @SerializedName("moment.get.scene.card")
    public GetMomentSceneCardResponse getMomentSceneCardResponse;
}
