/*
 * Loads four boss-side popup payloads in a single batched request and shows at most one popup per
 * attempt, in fixed priority: CEO item, coupon, satisfaction survey, school circle guide.
 * loadAndShow keeps the batch response in a field and calls showDialogs, which first tries
 * payloads already pending in the popup singletons; only if none shows does it copy the new
 * payloads that pass their frequency checks into those singletons and try once more. Every attempt
 * needs a live activity and a boss user with certification 3 on tab 0, and a shown popup is
 * recorded through enabled or markDismissed.
 */
package com.mitera.bradelia.module.common.popup;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.mitera.module.alumni.export.AlumniRouter;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.CeoItemDialog;
import com.mitera.bradelia.common.dialog.CouponDialog;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.SatisfactionInvestigateDialog;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.activity.LActivity;
import com.zalsara.lbase.util.L;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import net.bradelia.api.BossGetCeoItemRequest;
import net.bradelia.api.BossGetCeoItemResponse;
import net.bradelia.api.GetCouponPopupListRequest;
import net.bradelia.api.GetCouponPopupListResponse;
import net.bradelia.api.GetSatisfactionInvestigateRequest;
import net.bradelia.api.GetSatisfactionInvestigateResponse;
import net.bradelia.api.GetSchoolCircleGuidePopupRequest;
import net.bradelia.api.GetSchoolCircleGuidePopupResponse;
import net.bradelia.api.PublicBossDialogDataBatchRequest;
import net.bradelia.api.PublicBossDialogDataBatchResponse;
import net.bradelia.api.SatisfactionInvestigateFeedbackRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.api.bean.ServerInvestigationDialogBean;

public class PublicBossDialogPopupManager {
    /**
     * Last batch result; it stays null until a request succeeds, and while it is null showDialogs
     * only retries payloads already pending.
     */
    public PublicBossDialogDataBatchResponse batchResponse;
    /**
     * Static, so once the CEO popup shows it stays blocked for every manager instance until the
     * process ends.
     */
    private static boolean enabled = true;

    /**
     * Sends the request and returns at once; dialogs appear later from onSuccess, and a failure is
     * only logged.
     */
    public void loadAndShow(BaseActivity activity, int tab) {
        GetCouponPopupListRequest couponRequest = new GetCouponPopupListRequest();
        GetSatisfactionInvestigateRequest satisfactionRequest = new GetSatisfactionInvestigateRequest();
        BossGetCeoItemRequest ceoItemRequest = new BossGetCeoItemRequest();
        GetSchoolCircleGuidePopupRequest schoolCircleRequest = new GetSchoolCircleGuidePopupRequest();

        PublicBossDialogDataBatchRequest batchRequest = new PublicBossDialogDataBatchRequest(new ApiRequestCallback<PublicBossDialogDataBatchResponse>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(HttpResponse2<PublicBossDialogDataBatchResponse> response) {
                // This runs after a network round trip, so the activity may be finishing by now;
                // tryShowDialog checks that before any dialog is built.
                batchResponse = response.data;
                showDialogs(activity, tab);
            }

            @Override
            public void onFailed(HttpError error) {
                L.d("DialogPopupManager", "数据请求失败");
            }
        });

        // Each sub-request goes out with default fields; the matching response fields read in
        // showDialogs may each be null and are checked there.
        batchRequest.couponPopupListRequest = couponRequest;
        batchRequest.userSatisfactionInvestigationRequest = satisfactionRequest;
        batchRequest.bossGetCeoItemRequest = ceoItemRequest;
        batchRequest.schoolCircleGuidePopupRequest = schoolCircleRequest;

        HttpExecutor.execute(batchRequest);
    }

    public void showDialogs(BaseActivity activity, int tab) {
        // If a payload left pending from an earlier call shows now, the new batch is not read
        // during this call.
        if (tryShowDialog(activity, tab)) {
            return;
        }
        if (batchResponse != null) {
            // 第一级：CEO
            BossGetCeoItemResponse ceoItemResponse = batchResponse.bossGetCeoItemResponse;
            // The CEO payload has no stored frequency check here; an empty jumpUrl drops it, and
            // the static enabled flag limits it to once per process.
            if (ceoItemResponse != null && !TextUtils.isEmpty(ceoItemResponse.jumpUrl)) {
                CeoItemPopup.getInstance().setValue(ceoItemResponse);
            }

            // 第二级：红包，频控为一天一次
            GetCouponPopupListResponse couponPopupListResponse = batchResponse.couponPopupListResponse;
            // Coupon and the later levels are queued only when their own shouldShow passes; for
            // the coupon that means once per calendar day.
            if (couponPopupListResponse != null && couponPopupListResponse.couponGift != null && CouponPopup.getInstance().shouldShow()) {
                CouponPopup.getInstance().setValue(couponPopupListResponse);
            }

            // 第三级：满意度调查
            GetSatisfactionInvestigateResponse satisfactionInvestigateResponse = batchResponse.satisfactionInvestigateResponse;
            if (satisfactionInvestigateResponse != null && satisfactionInvestigateResponse.preDialog != null && SatisfactionInvestigatePopupManager.getInstance().shouldShow()) {
                SatisfactionInvestigatePopupManager.getInstance().setValue(satisfactionInvestigateResponse);
            }

            // 第四级：校友圈
            GetSchoolCircleGuidePopupResponse schoolCircleGuidePopupResponse = batchResponse.schoolCircleGuidePopupResponse;
            if (schoolCircleGuidePopupResponse != null && schoolCircleGuidePopupResponse.showInfo != null && SchoolCirclePopupManager.getInstance().shouldShow()) {
                SchoolCirclePopupManager.getInstance().setValue(schoolCircleGuidePopupResponse.showInfo);
            }

            // Only the highest pending popup shows; the rest wait in their singletons for the next
            // showDialogs call. The result is not used here.
            tryShowDialog(activity, tab);
        }
    }

    /**
     * 尝试显示对话框（按优先级）
     *
     * @return true: 已展示对话框
     */
    private boolean tryShowDialog(BaseActivity activity, int tab) {
        // These checks run before any pending value is read, so a failing check leaves every value
        // queued for a later call.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (!UserManager.isBoss() ||
                tab != 0) {
            return false;
        }
        UserBean user = UserManager.getLoginUser();
        // A missing user or bossInfo is treated like any status other than 3.
        if (user == null || user.bossInfo == null || user.bossInfo.certification != 3) {
            // 认证状态不为3时，不展示任何弹窗
            return false;
        }

        // Once enabled is false the CEO value stays set but is passed over, so the lower levels
        // get their turn.
        if (CeoItemPopup.getInstance().getValue() != null && enabled) {
            CeoItemDialog dialog = new CeoItemDialog(activity, CeoItemPopup.getInstance().getValue());
            boolean result = dialog.show();
            // A false result means nothing appeared and nothing is recorded, so the same popup is
            // tried again on the next call.
            if (result) {
                // 本进程内只展示一次
                enabled = false;
            }
            return result;
        }
        if (CouponPopup.getInstance().getValue() != null) {
            CouponDialog dialog = new CouponDialog(activity, CouponPopup.getInstance().getValue());
            boolean result = dialog.show();
            if (result) {
                // Saving the time and clearing the value here makes the coupon wait until the next
                // calendar day.
                CouponPopup.getInstance().markDismissed();
            }
            return result;
        }
        if (SatisfactionInvestigatePopupManager.getInstance().getValue() != null) {
            GetSatisfactionInvestigateResponse response = SatisfactionInvestigatePopupManager.getInstance().getValue();
            final ServerInvestigationDialogBean preDialog = response.preDialog;
            final long surveyId = response.surveyId;
            final int userType = response.userType;
            // surveyId is captured in a final local, so the submit callback sends this survey's id
            // even after markDismissed clears the pending value.
            SatisfactionInvestigateDialog dialog = new SatisfactionInvestigateDialog(activity, preDialog, userType, new SatisfactionInvestigateDialog.OnSubmitListener() {
                @Override
                public void onSubmit(ServerInvestigationDialogBean.ServerInvestigationButton serverInvestigationButton, String advice) {
                    submitSurveyFeedback(serverInvestigationButton, advice, surveyId);
                }
            });
            boolean result = dialog.show();
            // The tracking event and markDismissed run only when the dialog appeared.
            if (result) {
                EventTracker.obtain().action("user-quest-alert")
                        .param("p2", String.valueOf(preDialog.messageType))
                        .param("p5", String.valueOf(userType))
                        .send();
                SatisfactionInvestigatePopupManager.getInstance().markDismissed();
            }
            return result;
        }
        // This branch gets no result from the dialog, so it records the popup and reports true
        // every time it runs.
        if (SchoolCirclePopupManager.getInstance().getValue() != null) {
            EventTracker.obtain().action("push-post-alumni").send();
            showAlumniDialog(activity, SchoolCirclePopupManager.getInstance().getValue());
            SchoolCirclePopupManager.getInstance().markDismissed();
            return true;
        }

        return false;
    }

    /**
     * Builds a two-button dialog from the server's icon, title and text; both buttons send a
     * tracking event with p set to 0 or 1, and only the positive button opens the alumni screen.
     */
    private void showAlumniDialog(final Activity activity,
                                  final ServerDialogBean serverDialogBean) {
        Uri imgUri = StringUtils2.toUri(serverDialogBean.iconUrl);
        DialogUtils.ImageParams imageParams = new DialogUtils.ImageParams(1, imgUri, 0.5f);
        new DialogUtils.DialogBuilder(activity)
                .withDefaults()
                .setImageParams(imageParams)
                .setTitle(serverDialogBean.title)
                .setDesc(serverDialogBean.content)
                .setNegativeAction("下次再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTracker.obtain().action("push-post-alumni-act").param("p", "0").send();
                    }
                })
                .positiveButton("立即加入", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTracker.obtain().action("push-post-alumni-act").param("p", "1").send();
                        // The cast expects the activity to be an LActivity.
                        AlumniRouter.open((LActivity) activity);
                    }
                })
                .create()
                .show();
    }

    private void submitSurveyFeedback(final ServerInvestigationDialogBean.ServerInvestigationButton serverInvestigationButton, String advice, long surveyId) {
        // Nothing is sent without a chosen button; the callback ignores the outcome, so a failed
        // submit is neither retried nor reported.
        if (serverInvestigationButton == null) {
            return;
        }
        SatisfactionInvestigateFeedbackRequest feedbackRequest = new SatisfactionInvestigateFeedbackRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
            }

            @Override
            public void onFailed(HttpError error) {

            }
        });
        // A null or empty advice is sent as an empty string.
        feedbackRequest.comment = TextUtils.isEmpty(advice) ? "" : advice;
        feedbackRequest.value = serverInvestigationButton.data;
        feedbackRequest.surveyId = surveyId;

        HttpExecutor.execute(feedbackRequest);
    }
}
