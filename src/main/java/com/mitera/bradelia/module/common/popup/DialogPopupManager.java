/*
 * Fetches one batched server response describing several job-seeker popups and shows at most one
 * of them per attempt on a given activity. fetchDialogData stores the batch in dialogData, and if
 * it carries a user agreement, that dialog is shown first while the other popups wait for the
 * callback handed to it. show records the activity and entry type and tries the per-popup
 * singleton records. If that shows nothing, it sets showPending so the fetch callback or the
 * agreement callback can retry. Before each retry, applyCachedData copies batch sections into
 * those records, gated by each record's shouldShow. tryShowDialog then picks the first eligible
 * popup in a fixed priority order.
 */
package com.mitera.bradelia.module.common.popup;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.mitera.module.alumni.export.AlumniRouter;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.SatisfactionInvestigateDialog;
import com.mitera.bradelia.common.dialog.UserAgreementConfirmDialog;
import com.mitera.bradelia.common.dialog.InterviewQuestionFlowDialog;
import com.mitera.bradelia.common.dialog.GeekStudyOverseasAuthenticationDialog;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GeekCheckInterviewFlowRequest;
import net.bradelia.api.GeekStudyOverseasAuthenticationRequest;
import net.bradelia.api.GeekStudyOverseasAuthenticationUpdateRequest;
import net.bradelia.api.GetSatisfactionInvestigateRequest;
import net.bradelia.api.GetSatisfactionInvestigateResponse;
import net.bradelia.api.GetSchoolCircleGuidePopupRequest;
import net.bradelia.api.GetUserAgreementPopupRequest;
import net.bradelia.api.PublicGeekDialogDataBatchRequest;
import net.bradelia.api.PublicGeekDialogDataBatchResponse;
import net.bradelia.api.SatisfactionInvestigateFeedbackRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.api.bean.ServerInvestigationDialogBean;
import net.bradelia.api.bean.ServerUserAgreementBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 牛人端弹窗集合：用户协议、经历提醒、境外学历认证指引、面试题、满意度调研、校友圈引导等弹窗
 */
public class DialogPopupManager {

    /**
     * Last batch response, null until the first successful fetch, and kept afterwards so a later
     * show() can reuse it without fetching again.
     */
    private PublicGeekDialogDataBatchResponse dialogData;

    /**
     * Set when show() could not display anything. The fetch callback, the agreement callback and
     * show() itself retry only while it is true, and it goes back to false once a retry actually
     * shows a popup.
     */
    private boolean showPending = false;

    /**
     * Activity from the latest show() call, reused by the asynchronous retries. While it is null,
     * the fetch callback does not retry.
     */
    private BaseActivity activity;

    /**
     * Entry type from the latest show() call. Only the value 0 lets the overseas,
     * interview-question and survey popups through, while the alumni-circle popup ignores it.
     */
    private int entryType;

    /**
     * Builds one batch request carrying five sub-requests and executes it. The callbacks run
     * later, so the result reaches the rest of the class only through dialogData and showPending.
     */
    public void fetchDialogData() {
        GetUserAgreementPopupRequest userAgreementPopupRequest = new GetUserAgreementPopupRequest();
        GeekStudyOverseasAuthenticationRequest geekStudyOverseasAuthenticationRequest = new GeekStudyOverseasAuthenticationRequest();
        GetSatisfactionInvestigateRequest satisfactionInvestigateRequest = new GetSatisfactionInvestigateRequest();
        GeekCheckInterviewFlowRequest geekCheckInterviewFlowRequest = new GeekCheckInterviewFlowRequest();
        GetSchoolCircleGuidePopupRequest schoolCircleGuidePopupRequest = new GetSchoolCircleGuidePopupRequest();

        PublicGeekDialogDataBatchRequest request = new PublicGeekDialogDataBatchRequest(new ApiRequestCallback<PublicGeekDialogDataBatchResponse>() {
            @Override
            public void onSuccess(HttpResponse2<PublicGeekDialogDataBatchResponse> response) {
                // Overwritten on every success, so a null body also replaces an earlier batch.
                dialogData = response.data;
                if (dialogData != null) {
                    // A user agreement takes precedence: the other popups are not tried here, only
                    // later through showPendingDialog from the agreement dialog's callback.
                    if (dialogData.userAgreementPopupResponse != null && dialogData.userAgreementPopupResponse.agreement != null) {
                        showUserAgreement(dialogData.userAgreementPopupResponse.agreement);
                        return;
                    }
                }

                // Retries only if an earlier show() failed. For example, show() called before the
                // data arrives sets showPending, and the popup then appears here once the batch
                // lands.
                if (showPending && activity != null) {
                    applyCachedData();
                    // Stays true when nothing could be shown, so the next callback or show() call
                    // tries again.
                    showPending = !tryShowDialog(activity, entryType);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // Failure only logs; dialogData keeps its previous value and a pending show stays
                // pending.
                L.d("DialogPopupManager","数据请求失败");
            }

            @Override
            public void onComplete() {
            }
        });

        request.overseasAuthenticationRequest = geekStudyOverseasAuthenticationRequest;
        request.userSatisfactionInvestigationRequest = satisfactionInvestigateRequest;
        request.checkInterviewFlowRequest = geekCheckInterviewFlowRequest;
        request.userAgreementPopupRequest = userAgreementPopupRequest;
        request.schoolCircleGuidePopupRequest = schoolCircleGuidePopupRequest;

        HttpExecutor.execute(request);
    }

    /**
     * First tries the records filled by earlier calls, then fills the records from the cached
     * batch and tries once more.
     */
    public void show(BaseActivity activity, int entryType) {
        this.activity = activity;
        this.entryType = entryType;

        // 能直接弹出则返回，否则标记待弹出，等数据到达后再尝试
        if (tryShowDialog(activity, entryType)) {
            return;
        }

        // Set before the cached retry so that, when dialogData is still null, the fetch success
        // callback knows to retry.
        showPending = true;

        // Without a cached batch, the retry waits for fetchDialogData's success callback.
        if (dialogData != null) {
            applyCachedData();
            showPending = !tryShowDialog(activity, entryType);
        }
    }

    /**
     * Copies each non-empty batch section into its popup's singleton record, but only when that
     * record's shouldShow allows it. For example, a survey last shown two local days ago is not
     * copied. Records that fail the gate keep whatever value they already had.
     */
    private void applyCachedData() {
        if (dialogData != null) {
            if (dialogData.expRemindUpdateResponse != null && dialogData.expRemindUpdateResponse.data != null) {
                if (GeekExpRemindPopup.getInstance().shouldShow()) {
                    GeekExpRemindPopup.getInstance().setValue(dialogData.expRemindUpdateResponse);
                }
            }

            if (dialogData.overseasAuthenticationResponse != null) {
                // 境外学历认证指引弹窗
                boolean needGuide = dialogData.overseasAuthenticationResponse.needGuide == 1;
                if (OverseasAuthPopup.getInstance().shouldShow() && needGuide) {
                    OverseasAuthPopup.getInstance().setValue(dialogData.overseasAuthenticationResponse);
                }
            }

            if (dialogData.satisfactionInvestigateResponse != null && dialogData.satisfactionInvestigateResponse.preDialog !=null) {
                // 用户满意度调研弹窗
                if (SatisfactionInvestigatePopupManager.getInstance().shouldShow()) {
                    SatisfactionInvestigatePopupManager.getInstance().setValue(dialogData.satisfactionInvestigateResponse);
                }

            }
            if (dialogData.checkInterviewFlowResponse != null && dialogData.checkInterviewFlowResponse.questionFlow != null) {
                // 面试题流程弹窗
                if (InterviewFlowPopup.getInstance().shouldShow()) {
                    InterviewFlowPopup.getInstance().setValue(dialogData.checkInterviewFlowResponse);
                }
            }

            if (dialogData.schoolCircleGuidePopupResponse != null && dialogData.schoolCircleGuidePopupResponse.dialog != null) {
                // 校友圈引导弹窗
                if (SchoolCirclePopupManager.getInstance().shouldShow()) {
                    SchoolCirclePopupManager.getInstance().setValue(dialogData.schoolCircleGuidePopupResponse.dialog);
                }

            }
        }
    }

    /**
     * Returns true only when a popup was displayed. Records are checked in the order overseas
     * authentication, interview questions, satisfaction survey, alumni circle. Each of the first
     * three returns as soon as its condition matches, even if that dialog then fails to show.
     */
    private boolean tryShowDialog(BaseActivity activity, int entryType) {
        // Nothing is shown for a missing or finishing activity, or when UserManager reports a
        // hunter user.
        boolean isValid = activity != null && !activity.isFinishing() && !UserManager.isHunter();
        if (!isValid) {
            return false;
        }

        // 1.境外学历认证指引弹窗
        if (OverseasAuthPopup.getInstance().getValue() != null && entryType == 0) {
            GeekStudyOverseasAuthenticationDialog dialog = new GeekStudyOverseasAuthenticationDialog(activity, OverseasAuthPopup.getInstance().getValue());
            boolean showSuccess = dialog.show();

            // The record is cleared and the server notified only when the dialog reports it
            // showed; otherwise the value stays for the next attempt.
            if (showSuccess) {
                OverseasAuthPopup.getInstance().markDismissed();
                sendAuthUpdate();
            }

            return showSuccess;
        }


        // 2.面试题流程弹窗
        if (InterviewFlowPopup.getInstance().getValue() != null && InterviewFlowPopup.getInstance().getValue().questionFlow != null &&
                !LList.isEmpty(InterviewFlowPopup.getInstance().getValue().questionFlow.getQuestions()) && entryType == 0) {
            // Reached only when the flow has at least one question and entryType is 0; an empty
            // question list falls through to the survey check.
            InterviewQuestionFlowDialog dialog = new InterviewQuestionFlowDialog(activity, InterviewFlowPopup.getInstance().getValue().questionFlow);
            boolean showSuccess = dialog.show();

            if (showSuccess) {
                InterviewFlowPopup.getInstance().markDismissed();
            }

            return showSuccess;
        }

        // 3.用户满意度调研弹窗
        if (SatisfactionInvestigatePopupManager.getInstance().getValue() != null && entryType == 0) {
            GetSatisfactionInvestigateResponse investigateResponse =  SatisfactionInvestigatePopupManager.getInstance().getValue();
            ServerInvestigationDialogBean preDialog = investigateResponse.preDialog;
            // Captured as a final local so the button listener, which can fire later, still
            // submits feedback for this survey after markDismissed has cleared the record.
            final long surveyId = investigateResponse.surveyId;
            int userType = investigateResponse.userType;
            SatisfactionInvestigateDialog satisfactionInvestigateDialog = new SatisfactionInvestigateDialog(
                    activity,
                    preDialog,
                    userType,
                    new SatisfactionInvestigateDialog.SurveyButtonListener() {
                        @Override
                        public void onButtonClick(ServerInvestigationDialogBean.ServerInvestigationButton preButton, String extraInfo) {
                            submitSurveyFeedback(preButton, extraInfo,surveyId);
                        }
                    }
            );
            boolean showSuccess = satisfactionInvestigateDialog.show();
            if (showSuccess) {
                // Sent only on a successful show, with p2 set to the pre-dialog message type and
                // p5 to the user type.
                EventTracker.obtain().action("user-quest-alert").param("p2", String.valueOf(preDialog.messageType)).param("p5",String.valueOf(userType)).send();
                SatisfactionInvestigatePopupManager.getInstance().markDismissed();
            }
            return showSuccess;
        }

        // Unlike the earlier branches, this one ignores entryType and does not check whether the
        // dialog showed: it always marks the record dismissed and returns true.
        if (SchoolCirclePopupManager.getInstance().getValue() != null){
            // 4.校友圈引导弹窗
            EventTracker.obtain().action("push-post-alumni").send();
            showSchoolCircleDialog(activity, SchoolCirclePopupManager.getInstance().getValue());
            SchoolCirclePopupManager.getInstance().markDismissed();
            return true;
        }

        return false;
    }

    /**
     * Tells the server the overseas guide was displayed. All callbacks are empty, so a failed call
     * is neither reported nor retried.
     */
    private void sendAuthUpdate(){
        HttpExecutor.execute(new GeekStudyOverseasAuthenticationUpdateRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }

        }));
    }


    /**
     * A null button sends nothing. Otherwise the button's data becomes the value, and a null or
     * empty text becomes the comment "".
     */
    private void submitSurveyFeedback(ServerInvestigationDialogBean.ServerInvestigationButton serverInvestigationButton, String content,long surveyId) {
        if (serverInvestigationButton == null) {
            return;
        }

        SatisfactionInvestigateFeedbackRequest satisfactionInvestigateFeedbackRequest = new SatisfactionInvestigateFeedbackRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });

        satisfactionInvestigateFeedbackRequest.value = serverInvestigationButton.data;
        satisfactionInvestigateFeedbackRequest.comment = TextUtils.isEmpty(content) ? "" : content;
        satisfactionInvestigateFeedbackRequest.surveyId = surveyId;
        HttpExecutor.execute(satisfactionInvestigateFeedbackRequest);
    }

    /**
     * Shown on the activity stored by show(), and its callback runs showPendingDialog so the
     * popups held back by the agreement get their turn.
     */
    private void showUserAgreement(ServerUserAgreementBean bean) {
        new UserAgreementConfirmDialog(activity, bean, () -> showPendingDialog()).show();
    }

    /**
     * The same retry the fetch callback performs, used once the agreement dialog calls back.
     */
    private void showPendingDialog() {
        if (showPending && activity != null) {
            applyCachedData();
            showPending = !tryShowDialog(activity, entryType);
        }
    }

    /**
     * The icon URL is turned into a Uri and shown with image params 1 and 0.5f. Both buttons log
     * push-post-alumni-act with p "0" for the decline button and "1" for the join button, and only
     * the join button opens the alumni module.
     */
    private void showSchoolCircleDialog(Activity activity, ServerDialogBean bean){
        Uri uri = StringUtils2.toUri(bean.iconUrl);
        DialogUtils.ImageParams imgParam = new DialogUtils.ImageParams(1, uri, 0.5f);
        new DialogUtils.DialogBuilder(activity)
                .setDoubleButton().setImageParams(imgParam)
                .setTitle(bean.title).setDesc(bean.content)
                .setNegativeAction("下次再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.obtain().action("push-post-alumni-act").param("p","0").send();
                    }
                })
                .setPositiveAction("立即加入", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.obtain().action("push-post-alumni-act").param("p","1").send();
                        AlumniRouter.open((Context) activity);
                    }
                })
                .build()
                .show();

    }
}
