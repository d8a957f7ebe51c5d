/*
 * Forwards an interview to a colleague, with an optional message and a choice to share into chat.
 * When the response carries a group, it is saved locally and a contact refresh broadcast is sent
 * so contact screens can reload. The view shows a progress dialog from the request's start and
 * hears back through onTransmitFinished from onComplete; failures show their reason as a toast.
 */
package com.mitera.bradelia.module.interview.detail;

import android.app.Activity;
import android.content.Intent;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BossInterviewTransmitGeekRequest;
import net.bradelia.api.BossInterviewTransmitGeekResponse;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.base.ApiRequestCallback;

public class InterviewTransmitPresenter {
    private InterviewTransmitView view;
    private Activity activity;

    public InterviewTransmitPresenter(Activity ctx, InterviewTransmitView view) {
        this.activity = ctx;
        this.view = view;
    }

    /**
     * 面试转发
     */
    public void transmitInterview(CompanyMateBean mateBean, ServerInterviewDetailBean detail, String shareMessage, boolean shareChat) {
        // The mate, detail and message must be non-null where their fields are read when the
        // request is filled below.
        BossInterviewTransmitGeekRequest request = new BossInterviewTransmitGeekRequest(new ApiRequestCallback<BossInterviewTransmitGeekResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showProgressDialog("转发中…");
            }

            @Override
            public void onSuccess(HttpResponse2<BossInterviewTransmitGeekResponse> httpResponse) {
                BossInterviewTransmitGeekResponse response = httpResponse.data;
                if (response != null) {
                    // The group is optional; without one, nothing is saved and no broadcast is
                    // sent.
                    GroupInfoBean bean = response.group;
                    if (bean != null) {
                        GroupDataManager.getInstance().saveGroupInfo(bean);
                        Intent intent = new Intent(ConfigKeys.receiverContactRefreshAction);
                        // The application context is used for the broadcast instead of the
                        // activity itself.
                        ReceiverUtils.sendLocalBroadcast(activity.getApplicationContext(), intent);
                    }
                }
            }

            @Override
            public void onComplete() {
                // Called from onComplete, not onSuccess, so it does not depend on a non-null
                // response body or a group.
                view.onTransmitFinished();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.mateId = mateBean.userId;
        request.interviewId = detail.interviewId;
        request.shareMessage = shareMessage;
        // The boolean is sent as 1 or 0.
        request.shareChat = shareChat ? 1 : 0;
        // Interview types 3 and 4 are sent as 2 and every other type as 1; for example type 4
        // gives 2 and type 1 gives 1.
        request.type = (detail.type == 3
                || detail.type == 4) ? 2 : 1;
        HttpExecutor.execute(request);
    }
}
