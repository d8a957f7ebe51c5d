/*
 * Asks the server, through PositionDividerRequest, whether a job name and position code count as
 * an intern position, and reports the answer through PositionCheckListener. A progress dialog
 * covers the request from onStart until onComplete. When the server answers practice and isReport
 * is false, the answer is not passed on right away. A yes/no dialog is shown instead, and its two
 * click listeners call the listener. On failure the error reason goes to T.ss and the listener is
 * not called.
 */
package com.mitera.bradelia.module.position.utils;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.module.my.activity.boss.BossEditPositionActivity2;
import com.mitera.bradelia.event.EventTracker;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.PositionDividerRequest;
import net.bradelia.api.PositionDividerResponse;
import net.bradelia.base.ApiRequestCallback;

public class InternPositionChecker {


    /**
     * Receives the server's answer, possibly changed by the dialog's no button before it arrives.
     */
    public interface PositionCheckListener {
        void onCheckListener(PositionDividerResponse response);
    }

    /**
     * listener may be null, in which case a report or non-intern result is dropped without notice.
     */
    public static void checkInternPosition(final BaseActivity activity,
                                           String jobName,
                                           long positionCode, final PositionCheckListener listener,
                                           final boolean isReport) {
        PositionDividerRequest positionDividerRequest = new PositionDividerRequest(
                new ApiRequestCallback<PositionDividerResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        activity.showProgressDialog("加载中");
                    }

                    @Override
                    public void onSuccess(HttpResponse2<PositionDividerResponse> response) {
                        PositionDividerResponse positionDividerResponse = response.data;
                        if (positionDividerResponse.practice) {
                            // Report callers get an intern result straight away, without the
                            // confirmation dialog.
                            if (isReport) {
                                if (listener != null) {
                                    listener.onCheckListener(positionDividerResponse);
                                }
                            } else {

                                // Ask whether the position should be published as an intern position
                                EventTracker.obtain().action("intern-job-popup")
                                        .param("p", BossEditPositionActivity2.running ? "2" : "1")
                                        .send();

                                // Both buttons share the listener and this one response object.
                                // The callback returns while the dialog is still open, so the
                                // listener runs later, from a click.
                                new DialogUtils.DialogBuilder(activity)
                                        .setTitle("是否要发布实习生职位")
                                        .setDesc((CharSequence) "实习生职位发布后,我们将为您精准推荐在校找实习的牛人")
                                        .setDoubleButton()
                                        .setPositiveAction("是",
                                                new PositionDividerYesClickListener(
                                                        listener, positionDividerResponse))
                                        .setNegativeAction("否",
                                                new PositionDividerNoClickListener(
                                                        listener, positionDividerResponse))
                                        .build().show();
                            }
                        } else {
                            // A non-intern answer always goes straight to the listener, whatever
                            // isReport says.
                            if (listener != null) {
                                listener.onCheckListener(positionDividerResponse);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // A destroyed activity skips the dismissal; otherwise the dialog shown in
                        // onStart is closed here.
                        if (activity.isDestroy) {
                            return;
                        }
                        activity.dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss(error.getErrorReason());
                    }

                });
        // Fields are filled after the callback is built but before execute, so they are set when
        // the request is sent.
        positionDividerRequest.jobName = jobName;
        positionDividerRequest.positionCode = positionCode;
        HttpExecutor.execute(positionDividerRequest);
    }
}
