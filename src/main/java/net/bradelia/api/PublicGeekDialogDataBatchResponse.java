/*
 * Receives the geek popup batch result. Gson fills each field from the top-level JSON property
 * whose exact name, dots included, is given in its SerializedName, and leaves a field null when
 * that key is missing.
 */
package net.bradelia.api;

import com.google.gson.annotations.SerializedName;

import net.bradelia.base.HttpResponse;

/**
 * 弹窗batch
 */
public class PublicGeekDialogDataBatchResponse extends HttpResponse {
    @SerializedName("zpgeek.app.agreement.update.tip")
    public GetUserAgreementPopupResponse userAgreementPopupResponse;
    @SerializedName("zpgeek.app.geek.remind.warnexp")
    public GeekExpRemindUpdateResponse expRemindUpdateResponse;
    /**
     * This survey key is the same string the boss batch response uses, so both sides read the
     * survey answer under one name.
     */
    @SerializedName("zprelation.investigate")
    public GetSatisfactionInvestigateResponse satisfactionInvestigateResponse;
    @SerializedName("zpgeek.app.schoolmate.guide")
    public GetSchoolCircleGuidePopupResponse schoolCircleGuidePopupResponse;
    @SerializedName("zprelation.interview.geek.question.get")
    public GeekCheckInterviewFlowResponse checkInterviewFlowResponse;
    @SerializedName("zpgeek.app.geek.studyabroad.certguide.check")
    public GeekStudyOverseasAuthenticationResponse overseasAuthenticationResponse;
}
