/*
 * Sends a boss's interview invitation for a contact and reports the outcome. The two fetch methods
 * fill bossPhone and oppositeCredit from the server, and sendInvite reads both when it builds its
 * request and tracking event, so calling it before a fetch finishes sends null and 0. sendInvite
 * checks the ids from the data provider, posts the invite, and on success clears the contact's
 * pending-invite fields, broadcasts the new status locally and shows a dialog that closes the
 * activity. release drops the activity and provider references, and some callbacks check for that
 * before using them.
 */
package com.mitera.bradelia.module.interview.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BossGetGeekInterviewStatusRequest;
import net.bradelia.api.BossGetGeekInterviewStatusResponse;
import net.bradelia.api.BossInterviewPostRequest;
import net.bradelia.api.BossInterviewPostResponse;
import net.bradelia.api.GetInterviewPhoneNumberRequest;
import net.bradelia.api.GetInterviewPhoneNumberResponse;
import net.bradelia.base.ApiRequestCallback;

public class InterviewInvitePresenter {

    /**
     * Sent as request.bossPhone; stays null until setBossPhone is called or fetchPhoneNumber
     * succeeds with a non-empty number.
     */
    private String bossPhone;
    /**
     * Filled by fetchOppositeCredit and read only for the tracking event, where 2 is sent as "1"
     * and any other value as "0".
     */
    private int oppositeCredit;

    /**
     * Lets the caller supply a number; a later successful fetchPhoneNumber with a non-empty phone
     * overwrites it.
     */
    public void setBossPhone(String bossPhone) {
        this.bossPhone = bossPhone;
    }

    private Activity activity;
    private InterviewDataProvider dataProvider;

    public InterviewInvitePresenter(Activity activity, InterviewDataProvider dataProvider) {
        this.activity = activity;
        this.dataProvider = dataProvider;
    }

    /**
     * Failures and empty numbers are ignored without a message, so bossPhone keeps whatever it
     * already holds.
     */
    public void fetchPhoneNumber(){
        GetInterviewPhoneNumberRequest request = new GetInterviewPhoneNumberRequest(new ApiRequestCallback<GetInterviewPhoneNumberResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(HttpResponse2<GetInterviewPhoneNumberResponse> httpResponse) {
                // After release has cleared the activity, the fetched number is dropped.
                if (activity == null) return;

                if (!TextUtils.isEmpty(httpResponse.data.phone)) {
                    setBossPhone(httpResponse.data.phone);
                }
            }

            @Override
            public void onFailed(HttpError error) {
            }

        });
        HttpExecutor.execute(request);
    }

    /**
     * Unlike fetchPhoneNumber, a failure shows the server's reason as a toast; a null response
     * body leaves oppositeCredit unchanged.
     */
    public void fetchOppositeCredit() {
        BossGetGeekInterviewStatusRequest request = new BossGetGeekInterviewStatusRequest(new ApiRequestCallback<BossGetGeekInterviewStatusResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(HttpResponse2<BossGetGeekInterviewStatusResponse> httpResponse) {
                BossGetGeekInterviewStatusResponse response = httpResponse.data;
                if (response != null) {
                    oppositeCredit = response.oppositeCredit;
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });

        // Reads dataProvider directly, so this must run before release; the geek id is the
        // contact's friendId.
        request.geekId = dataProvider.getContact().friendId;
        HttpExecutor.execute(request);
    }

    //发送邀约提议
    public void sendInvite() {
        // The progress dialog is shown first and dismissed on every exit: directly on the two
        // check failures, otherwise in onComplete.
        ContactBean contact = dataProvider.getContact();
        JobBean job = dataProvider.getJob();
        long interviewId = dataProvider.getInterviewId();

        dataProvider.showProgressDialog(activity.getString(R.string.loading));
        long geekId = contact.friendId;
        // A job from the provider wins; without one, the contact's own jobId is used. Example: job
        // null and contact.jobId 42 posts job 42.
        long postJobId = job == null ? contact.jobId : job.id;
        long expectJobId = contact.jobIntentId;

        // A geek or job id of zero or less stops here with a toast, and no request is sent.
        if (geekId <= 0 || postJobId <= 0) {
            dataProvider.dismissProgressDialog();
            T.ss("");
        } else {
            // interviewId is sent as appointmentTime, so a value of zero or less means no time was
            // chosen and nothing is sent.
            if (interviewId <= 0) {//时间没有传递
                dataProvider.dismissProgressDialog();
                T.ss(R.string.string_interview_invitation_time_date);
            } else {//开始发送
                BossInterviewPostRequest request = new BossInterviewPostRequest(new ApiRequestCallback<BossInterviewPostResponse>() {
                    @Override
                    public void onComplete() {
                        // Skips the dismiss if release cleared the provider while the request was
                        // in flight.
                        if (dataProvider != null) {
                            dataProvider.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onSuccess(HttpResponse2<BossInterviewPostResponse> httpResponse) {
                        if (activity == null) return;
                        BossInterviewPostResponse inviteResponse = httpResponse.data;
                        // Only a non-null response body counts as success; with a null body
                        // nothing is broadcast and the dialog does not appear.
                        if (inviteResponse != null) {//清空面试提议状态
                            if (contact != null) {
                                // These fields are cleared on the provider's contact object in
                                // memory, so it no longer carries the pending invite proposal.
                                contact.createInterviewText = null;
                                contact.createInterviewProtocol = null;
                                contact.createInterviewTimeout = 0;
                                EventTracker.obtain().action("chat-interview-invite")
                                        .param("", String.valueOf(contact.friendId))
                                        .param("", String.valueOf(postJobId))
                                        .param("", String.valueOf(0))
                                        .param("", "")
                                        .param("", "2")
                                        .param("", oppositeCredit == 2 ? "1" : "0")
                                        .param("", "1")
                                        .send();
                            }
                            // Broadcasts the id, status and description the server returned, not
                            // the values that were sent.
                            broadcastInterviewResult(inviteResponse.interviewId, inviteResponse.status, inviteResponse.statusDesc);
                            showInviteSentDialog();
                        }
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss(error.getErrorReason());
                    }
                });
                // addition is sent empty and notifyGeek as 0; bossPhone may be null if no number
                // was fetched or set.
                request.addition = "";
                request.appointmentTime = interviewId;
                request.expectId = expectJobId;
                request.geekId = geekId;
                request.jobId = postJobId;
                request.notifyGeek = 0;
                request.bossPhone = bossPhone;
                HttpExecutor.execute(request);
            }
        }
    }

    /**
     * Receivers of receiverInterviewStatusChanged read the id from dataLong, the description from
     * dataString and the status from dataInt; InterviewPresenter broadcasts with the same keys.
     */
    private void broadcastInterviewResult(long interviewId, int status, String statusDesc) {
        Intent intent = new Intent(ConfigKeys.receiverInterviewStatusChanged);
        intent.putExtra(ConfigKeys.dataLong, interviewId);
        intent.putExtra(ConfigKeys.dataString, statusDesc);
        intent.putExtra(ConfigKeys.dataInt, status);
        ReceiverUtils.sendLocalBroadcast(activity, intent);
    }

    //邀请发送成功后提示，确认后关闭页面
    private void showInviteSentDialog() {
        // The dialog is not cancellable, so it stays until its single confirm button finishes the
        // activity.
        new DialogUtils.DialogBuilder(activity)
                .setCancelable(false)
                .setSingleButton()
                .setTitle(R.string.warm_prompt)
                .setDesc((CharSequence) "已邀约牛人面试，等待对方同意")
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.finish((Context) activity);
                    }
                })
                .build()
                .show();
    }

    /**
     * After this, sendInvite and fetchOppositeCredit must not be called, since both use
     * dataProvider or activity without a null check.
     */
    public void release() {
        activity = null;
        dataProvider = null;
    }
}
