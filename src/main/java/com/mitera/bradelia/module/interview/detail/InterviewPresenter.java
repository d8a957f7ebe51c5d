/*
 * Drives the interview detail screen: it loads the detail and flow, decides which action area the
 * view shows, and sends respond and cancel requests. loadDetail fills detailBean and flow for
 * later methods, so until it succeeds acceptInterview does nothing and the bad-record checks
 * return false. After a respond request succeeds, the cached bean is patched with the server's
 * status and loadDetail runs again; after a cancel the bean is patched and redrawn without a
 * reload. Each status change is broadcast locally with the same keys InterviewInvitePresenter
 * uses.
 */
package com.mitera.bradelia.module.interview.detail;

import android.app.Activity;
import android.content.Intent;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.mitera.bradelia.module.my.activity.geek.resume.pick.ResumePickHelper;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GeekCheckInterviewFlowRequest;
import net.bradelia.api.GeekCheckInterviewFlowResponse;
import net.bradelia.api.GeekGetBossInterviewDetailRequest;
import net.bradelia.api.GetInterviewDetailResponse;
import net.bradelia.api.InterviewAcceptOrRejectRequest;
import net.bradelia.api.InterviewAcceptOrRejectResponse;
import net.bradelia.api.InterviewCancelRequest;
import net.bradelia.api.InterviewCancelResponse;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.api.bean.ServerInterviewFlowBean;
import net.bradelia.api.bean.ServerResumeBean;

public class InterviewPresenter {

    private Activity activity;
    private InterviewParams params;
    private InterviewFlowView listener;

    //请求回来的信息buffer
    private GetInterviewDetailResponse detailResponse;
    /**
     * Cached interview detail; replaced on each successful loadDetail and patched in place after
     * respond and cancel requests.
     */
    private ServerInterviewDetailBean detailBean;
    /**
     * Set by loadDetail and cleared after a successful cancel.
     */
    private ServerInterviewFlowBean flow;

    public InterviewPresenter(Activity activity, InterviewParams params, InterviewFlowView listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    //加载面试详情
    public void loadDetail() {
        // The view shows loading in onStart and hides it in onComplete; a null body leaves the
        // cached bean and the view unchanged.
        GeekGetBossInterviewDetailRequest request = new GeekGetBossInterviewDetailRequest(new net.bradelia.base.ApiRequestCallback<GetInterviewDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                listener.showLoading();
            }

            @Override
            public void onSuccess(HttpResponse2<GetInterviewDetailResponse> response) {
                detailResponse = response.data;
                if (detailResponse != null) {
                    //面试详情，动态流程
                    detailBean = detailResponse.interviewDetail;
                    flow = detailResponse.flow;
                    listener.showDetail(detailBean);
                    listener.showFlow(flow);
                    updateActionState();
                }
            }

            @Override
            public void onComplete() {
                listener.hideLoading();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // params.apiFrom goes in the request's from field next to the interview id.
        request.interviewId = params.interviewId;
        request.from = params.apiFrom;
        HttpExecutor.execute(request);
    }

    //加载面试问答
    public void loadQuestionFlow() {
        // Called from updateActionState for the two comment states; the question flow goes
        // straight to the view and is not cached.
        GeekCheckInterviewFlowRequest flowRequest = new GeekCheckInterviewFlowRequest(new net.bradelia.base.ApiRequestCallback<GeekCheckInterviewFlowResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                listener.showLoading();
            }

            @Override
            public void onSuccess(HttpResponse2<GeekCheckInterviewFlowResponse> response) {
                GeekCheckInterviewFlowResponse flowResponse = response.data;
                if (flowResponse != null) {
                    listener.showQuestionFlow(flowResponse.questionFlow);
                }
            }

            @Override
            public void onComplete() {
                listener.hideLoading();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        flowRequest.interviewId = params.interviewId;
        HttpExecutor.execute(flowRequest);
    }

    /**
     * Chooses the action area from the cached bean. While it waits for a response, isHunter is
     * passed to setFlowVisible; while it waits for a comment or after the boss has commented, the
     * question flow is loaded and the empty state shown; any other state shows only the empty
     * state. Without a bean or affiliation nothing happens.
     */
    private void updateActionState() {
        if (detailBean == null || detailBean.affiliation == null) return;

        if (detailBean.isWaitResponse()) {
            listener.setFlowVisible(detailBean.isHunter);
        } else if (detailBean.isInterviewWaitComment() || detailBean.isInterviewBossCommented()) {
            loadQuestionFlow();
            listener.showEmpty();
        } else {
            listener.showEmpty();
        }
    }

    //拒绝
    public void rejectInterview() {
        // Sends status 2 with no resume.
        respondInterview(2, 0);
    }

    //同意
    public void acceptInterview() {
        // Without a loaded detail the tap is ignored. If a resume was already sent, status 1 goes
        // out at once; otherwise the user picks a resume first.
        if (detailBean == null) return;
        //如果已经在之前发过简历了，直接同意
        if (detailBean.hasSendResume) {
            respondInterview(1, 0);
        } else {  //选择一份简历
            ResumePickHelper.pickResumeItem(activity, listener, resumeBean -> acceptWithResume(resumeBean));
        }
    }

    private void acceptWithResume(ServerResumeBean resumeBean) {
        // A null pick still sends status 1, with resumeId 0.
        long resumeId = resumeBean != null ? resumeBean.resumeId : 0;
        respondInterview(1, resumeId);
    }

    //同意/拒绝请求
    private void respondInterview(int status, long resumeId) {
        // status is the value sent to the server; only for status 1 is cancelCutoffTime copied
        // from the response.
        InterviewAcceptOrRejectRequest request = new InterviewAcceptOrRejectRequest(new net.bradelia.base.ApiRequestCallback<InterviewAcceptOrRejectResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                listener.showProgressDialog(activity.getString(R.string.loading));
            }

            @Override
            public void onSuccess(HttpResponse2<InterviewAcceptOrRejectResponse> response) {
                InterviewAcceptOrRejectResponse actionResponse = response.data;
                if (actionResponse != null) {
                    // The bean is patched before loadDetail runs again, so broadcastStatusChange
                    // right after reports the response's status without waiting for the reload.
                    detailBean.status = actionResponse.status;
                    if (detailBean.affiliation != null) {
                        detailBean.affiliation.statusDesc = actionResponse.statusDesc;
                        detailBean.affiliation.remainTip = "";
                        if (status == 1) {
                            detailBean.affiliation.cancelCutoffTime = actionResponse.cancelCutoffTime;
                        }
                    }
                    loadDetail();
                    broadcastStatusChange();

                    // Branches on the status the server returned, not the one requested: 1 calls
                    // onReload, 2 calls onRefresh, and any other value calls neither.
                    if (detailBean.status == 1) {
                        listener.onReload();
                    } else if (detailBean.status == 2) {
                        listener.onRefresh();
                    }
                }
            }

            @Override
            public void onComplete() {
                listener.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.status = status;
        request.interviewId = params.interviewId;
        request.resumeId = resumeId;
        HttpExecutor.execute(request);
    }

    //取消面试
    public void cancelInterview(String reason) {
        // The dialog is shown both here and in onStart, and onComplete dismisses it.
        listener.showProgressDialog(activity.getString(R.string.loading));
        InterviewCancelRequest cancelRequest = new InterviewCancelRequest(new net.bradelia.base.ApiRequestCallback<InterviewCancelResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                listener.showProgressDialog(activity.getString(R.string.loading));
            }

            @Override
            public void onSuccess(HttpResponse2<InterviewCancelResponse> response) {
                InterviewCancelResponse cancelResponse = response.data;
                if (cancelResponse != null) {
                    // Only status and description come from the response; the reason is the
                    // caller's argument and is stored only when an affiliation exists.
                    detailBean.status = cancelResponse.status;
                    if (detailBean.affiliation != null) {
                        detailBean.affiliation.statusDesc = cancelResponse.statusDesc;
                        detailBean.affiliation.remainTip = "";
                        detailBean.cancelReason = reason;
                    }
                    // With the cached flow cleared, showDetail and updateActionState redraw from
                    // the patched bean without a new request.
                    flow = null;

                    //刷新状态
                    listener.showDetail(detailBean);
                    updateActionState();

                    broadcastStatusChange();
                    listener.showError();
                }
            }

            @Override
            public void onComplete() {
                listener.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        cancelRequest.reason = reason;
        cancelRequest.interviewId = params.interviewId;
        HttpExecutor.execute(cancelRequest);
    }

    //发送面试邀约状态变化广播
    private void broadcastStatusChange() {
        // Sends params.interviewId, not an id from a response; dataString is added only when an
        // affiliation exists, so receivers may find none.
        Intent intent = new Intent(ConfigKeys.receiverInterviewStatusChanged);
        intent.putExtra(ConfigKeys.dataLong, params.interviewId);
        if (detailBean.affiliation != null) {
            intent.putExtra(ConfigKeys.dataString, detailBean.affiliation.statusDesc);
        }
        intent.putExtra(ConfigKeys.dataInt, detailBean.status);
        ReceiverUtils.sendLocalBroadcast(activity, intent);
    }

    //面试对方的面试体验
    public boolean hasBadRecord() {
        // Returns false until a detail with an affiliation has loaded; hasMyBadRecord below
        // follows the same rule.
        return detailBean != null && detailBean.affiliation != null&&detailBean.affiliation.hasBadRecord();
    }

    //我的面试体验
    public boolean hasMyBadRecord() {
        return detailBean != null && detailBean.affiliation != null&&detailBean.affiliation.hasMyBadRecord();
    }

    //获取请求返回的面试详情
    public ServerInterviewDetailBean getDetailBean() {
        // Null until loadDetail has succeeded with a non-null body.
        return detailBean;
    }
}
