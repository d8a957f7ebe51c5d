/*
 * Loads one interview's detail from the server, keeps it in the detail field, turns it into a list
 * of display rows and picks which status panel and bottom bar the view shows. Cancelling,
 * submitting a result and marking the candidate each send a request; on success they patch the
 * cached detail, rebuild the rows, re-run the status selection and send a local broadcast with the
 * interview id, status text and status code. The view sees each request's progress through its
 * start and complete callbacks. loadDetail has to succeed before the methods that read detail
 * fields are used.
 */
package com.mitera.bradelia.module.interview.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.interview.InterviewCreateActivity2;
import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.mitera.bradelia.module.interview.entity.detail.InterviewActionInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewContactInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDetailInfoBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewDividerInfo;
import com.mitera.bradelia.module.interview.entity.detail.InterviewInfoBaseBean;
import com.mitera.bradelia.module.interview.entity.detail.InterviewRemarkInfoBean;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BossGetGeekInterviewDetailRequest;
import net.bradelia.api.BossInterviewMarkGeekRequest;
import net.bradelia.api.BossInterviewMarkGeekResponse;
import net.bradelia.api.BossSendInterviewFeedbackRequest;
import net.bradelia.api.BossSendInterviewFeedbackResponse;
import net.bradelia.api.GetInterviewDetailResponse;
import net.bradelia.api.InterviewCancelRequest;
import net.bradelia.api.InterviewCancelResponse;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.api.bean.ServerInterviewRemarkBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 面试详情 Presenter
 */

public class InterviewDetailPresenter {
    /**
     * Receives every UI callback; all calls come from the request callbacks or the status
     * selection.
     */
    private InterviewDetailView view;
    private Activity activity;
    private InterviewParams params;

    /**
     * Stays null until loadDetail gets a response with non-null data; the action callbacks later
     * change its status fields in place, so the list rebuilt from it reflects the server's latest
     * answer.
     */
    private ServerInterviewDetailBean detail;

    public InterviewDetailPresenter(Activity ctx, InterviewParams params, InterviewDetailView view) {
        this.activity = ctx;
        this.params = params;
        this.view = view;
    }

    /**
     * A null params shows a toast and returns before any request is built, so the view gets no
     * loading callbacks in that case.
     */
    public void loadDetail() {
        if (params == null) {
            T.ss("数据错误");
            return;
        }

        BossGetGeekInterviewDetailRequest request = new BossGetGeekInterviewDetailRequest(new ApiRequestCallback<GetInterviewDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading indicator shown here is hidden in onComplete, not in onSuccess or
                // onFailed.
                view.showLoading();
            }

            @Override
            public void onSuccess(HttpResponse2<GetInterviewDetailResponse> httpResponse) {
                GetInterviewDetailResponse response = httpResponse.data;
                // A null data body leaves detail and the view unchanged, while onComplete still
                // hides the loading.
                if (response != null) {
                    detail = response.interviewDetail;

                    // The list is passed on as returned, so it is null when the detail or its
                    // affiliation is missing.
                    view.showDetailItems(buildInfoItems());
                    applyStatusActions();
                }
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.interviewId = params.interviewId;
        // A null or empty security id is sent as an empty string; the other two fields go as they
        // are.
        request.securityId = TextUtils.isEmpty(params.securityId) ? "" : params.securityId;
        request.from = params.apiFrom;
        HttpExecutor.execute(request);
    }

    /**
     * Builds the rows in a fixed order: contact, divider, action, divider, detail, then the remark
     * section only if the remark list is non-empty. With two remarks, one with an empty comment
     * and no labels and one with labels, hasRemark becomes true and seven rows result. If every
     * remark is blank the remark row is still added but without its divider, giving six; an empty
     * remark list gives five.
     */
    private List<InterviewInfoBaseBean> buildInfoItems() {
        // Returns null rather than an empty list; callers pass it straight to the view.
        if (detail == null || detail.affiliation == null) {
            return null;
        }
        List<InterviewInfoBaseBean> items = new ArrayList<>();

        items.add(new InterviewContactInfoBean(detail, params));
        items.add(new InterviewDividerInfo());
        items.add(new InterviewActionInfoBean(detail, params));
        items.add(new InterviewDividerInfo());
        items.add(new InterviewDetailInfoBean(detail, params));

        if (!LList.isEmpty(detail.affiliation.remarks)) {
            // 检查是否有备注数据
            boolean hasRemark = false;
            for (ServerInterviewRemarkBean remarkBean : detail.affiliation.remarks) {
                if (TextUtils.isEmpty(remarkBean.comment) && LList.isEmpty(remarkBean.labels)) {
                    continue;
                }

                hasRemark = true;
            }

            if (hasRemark) {
                items.add(new InterviewDividerInfo());
            }
            items.add(new InterviewRemarkInfoBean(detail, params));
        }
        return items;
    }

    /**
     * The first bottom bar call sets visibility from detail.type (shown for 1 or 3), and some
     * branches below then call it again with false, so that call must stay ahead of the chain for
     * those overrides to win. The predicates are checked in order and only the first match picks
     * the panel; a state matching none goes to showOtherStatus.
     */
    private void applyStatusActions() {
        if (detail == null || detail.affiliation == null) return;

        // 底部是否显示菜单
        view.showBottomBar(detail.type == 1 || detail.type == 3, detail);

        if (detail.isWaitResponse()) {
            // 待面试响应
            view.showBottomBar(false, detail);
            view.showWaitResponse(detail);
        } else if (detail.isInterviewWaited()) {
            // 等待面试
            view.showInterviewWaited(detail);
        } else if (detail.isInterviewAboutToStart()) {
            // 即将开始面试
            view.showInterviewAboutToStart(detail);
        } else if (detail.isInterviewTimeup()) {
            // 面试时间到
            view.showInterviewTimeup(detail);
        } else if (detail.isInterviewWaitComment() || detail.isInterviewGeekCommented()) {
            //等待评价, 牛人已评价
            view.showWaitComment(detail);
        } else if (detail.isInterviewBossCommented()) {
            //BOSS已评价
            view.showCommented(detail);
        } else if (detail.isInterviewRejected()) {
            // 被拒绝
            view.showBottomBar(false, detail);
            view.showInterviewRejected(detail);
        } else if (detail.isInterviewCancelled()) {
            // 面试取消
            view.showInterviewCancelled(detail);
        } else if (detail.isInterviewWithdraw()) {
            // 面试撤销
            view.showInterviewWithdraw(detail);
        } else if (detail.isInterviewTimeout()) {
            // 面试过期
            view.showBottomBar(false, detail);
            view.showInterviewEnded(detail);
        } else if (detail.isInterviewBothSideCommented()) {
            //双方已评价
            view.showCommented(detail);
        } else if (detail.isInterviewGeekNotCome()) {
            //牛人未到场
            view.showInterviewEnded(detail);
        } else {
            // 其他状态
            view.showOtherStatus(detail);
        }
    }

    /**
     * 取消面试
     */
    public void cancelInterview(final String reason) {
        InterviewCancelRequest request = new InterviewCancelRequest(new ApiRequestCallback<InterviewCancelResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Uses a modal progress dialog instead of the loading indicator that loadDetail
                // uses.
                view.showProgressDialog(activity.getString(R.string.loading));
            }

            @Override
            public void onSuccess(HttpResponse2<InterviewCancelResponse> httpResponse) {
                InterviewCancelResponse response = httpResponse.data;
                if (response != null) {
                    // Writes into the cached detail, so the cancel only makes sense after a
                    // successful load.
                    detail.status = response.status;
                    if (detail.affiliation != null) {
                        detail.affiliation.statusDesc = response.statusDesc;
                        // The remaining-time tip is cleared and the reason stored only when
                        // affiliation exists; the status code is updated in any case.
                        detail.affiliation.remainTip = "";
                        detail.cancelReason = reason;
                    }

                    // Rebuilding and re-applying after the patch lets the page show the cancelled
                    // state without another fetch.
                    view.showDetailItems(buildInfoItems());
                    applyStatusActions();

                    // Sent after the fields are patched so receivers get the new status and text.
                    broadcastStatusChange();

                    // Passes the fixed code 2 with the reason the user entered.
                    view.onStatusChanged(2, reason);
                }
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.reason = reason;
        request.interviewId = params.interviewId;
        HttpExecutor.execute(request);
    }

    /**
     * 打开发起面试页
     *
     * @param secondConfirm 是否带上当前面试详情
     */
    public void openCreateInterview(boolean secondConfirm) {
        // Guards only against a detail that never loaded.
        if (detail == null) {
            T.ss("数据错误");
            return;
        }

        // 通过牛人ID找好友关系
        ContactBean contact = ContactManager.getInstance().getContact(detail.geekId, UserManager.getRole().get(), 0);
        if (contact == null) {
            T.ss("您和该牛人已不是好友关系");
            return;
        }
        // The current detail is handed on only when secondConfirm is true, otherwise null.
        InterviewCreateActivity2.start(activity, contact, 0L, true, secondConfirm ? detail : null, 0);
    }

    /**
     * 提交面试结果
     *
     * @param pass  结果【true：通过，false：没通过】
     */
    public void submitInterviewResult(boolean pass, boolean first) {
        // The event is sent before the request is made, so it is recorded even if the request
        // fails. p is "2" for pass and "1" for fail; reading detail.geekId needs a loaded detail.
        EventTracker.obtain().action("interview-result-add")
                .param("p", pass ? "2" : "1")
                .param("p2", String.valueOf(detail.geekId))
                .param("p3", String.valueOf(params.interviewId))
                .send();

        BossSendInterviewFeedbackRequest request = new BossSendInterviewFeedbackRequest(new ApiRequestCallback<BossSendInterviewFeedbackResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(HttpResponse2<BossSendInterviewFeedbackResponse> httpResponse) {
                BossSendInterviewFeedbackResponse response = httpResponse.data;
                if (response != null) {
                    // Only the status code and status text are patched here, unlike cancel, which
                    // also clears the tip and stores a reason.
                    detail.status = response.status;
                    if (detail.affiliation != null) {
                        detail.affiliation.statusDesc = response.statusDesc;
                    }

                    view.showDetailItems(buildInfoItems());
                    applyStatusActions();

                    broadcastStatusChange();
                    // Remark info from the response goes to the view after the broadcast.
                    view.showRemarks(response.info);
                }
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.interviewId = params.interviewId;
        // Pass is sent as 6 and fail as 3.
        request.feedback = pass ? 6 : 3;
        request.first = first;
        HttpExecutor.execute(request);
    }

    /**
     * 提交面试结果后刷新页面
     *
     * @param pass  结果【true：通过，false：没通过】
     */
    public void submitInterviewResultOnly(boolean pass, boolean first) {
        // Sends the same tracking event and request as submitInterviewResult, but on success asks
        // the view to reload instead of patching detail, so no status broadcast is sent from here.
        EventTracker.obtain().action("interview-result-add")
                .param("p", pass ? "2" : "1")
                .param("p2", String.valueOf(detail.geekId))
                .param("p3", String.valueOf(params.interviewId))
                .send();

        BossSendInterviewFeedbackRequest request = new BossSendInterviewFeedbackRequest(new ApiRequestCallback<BossSendInterviewFeedbackResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(HttpResponse2<BossSendInterviewFeedbackResponse> httpResponse) {
                // The response body is not read; the view reloads the data itself.
                view.refreshPage();
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.interviewId = params.interviewId;
        request.feedback = pass ? 6 : 3;
        request.first = first;
        HttpExecutor.execute(request);
    }

    /**
     * 牛人面试备注
     *
     * @param tag    标签
     * @param remark 备注
     */
    public void markGeek(String tag, String remark) {
        // Sends the chosen tag and note for the candidate; on success the page is updated, the
        // change is broadcast and the activity is closed.
        BossInterviewMarkGeekRequest request = new BossInterviewMarkGeekRequest(new ApiRequestCallback<BossInterviewMarkGeekResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("正在处理中");
            }

            @Override
            public void onSuccess(HttpResponse2<BossInterviewMarkGeekResponse> httpResponse) {
                BossInterviewMarkGeekResponse response = httpResponse.data;
                if (response != null) {
                    T.ss("已完成备注");
                    // Only the status code is taken from the response; the status text keeps its
                    // old value in the rebuilt rows and in the broadcast.
                    detail.status = response.status;

                    view.showDetailItems(buildInfoItems());
                    applyStatusActions();
                    broadcastStatusChange();
                    // Finishing comes last so the view update and broadcast happen first.
                    ActivityNavigator.finishActivity((Context) activity);
                }
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.interviewId = params.interviewId;
        // Reads the candidate id from the cached detail, which therefore must be loaded.
        request.geekId = detail.geekId;
        // Null or empty tag and note are sent as empty strings.
        request.labels = TextUtils.isEmpty(tag) ? "" : tag;
        request.note = TextUtils.isEmpty(remark) ? "" : remark;
        HttpExecutor.execute(request);
    }

    /**
     * 广播面试状态变化
     */
    private void broadcastStatusChange() {
        // Listeners filter by this action; the extras carry the interview id from params and the
        // status from the cached detail.
        Intent intent = new Intent(ConfigKeys.receiverInterviewStatusChanged);
        intent.putExtra(ConfigKeys.dataLong, params.interviewId);
        if (detail.affiliation != null) {
            // The status text extra is left out when affiliation is null, so receivers must allow
            // for it missing.
            intent.putExtra(ConfigKeys.dataString, detail.affiliation.statusDesc);
        }
        intent.putExtra(ConfigKeys.dataInt, detail.status);
        // A local broadcast stays inside this app's process.
        ReceiverUtils.sendLocalBroadcast(activity, intent);
    }

    /**
     * Returns false while the detail is missing, instead of failing.
     */
    public boolean hasBadRecord() {
        return (detail != null && detail.affiliation != null && detail.affiliation.hasBadRecord());
    }

    /**
     * Returns the shared cached object, not a copy, so callers see the changes that later actions
     * make to it.
     */
    public ServerInterviewDetailBean getDetail() {
        return detail;
    }
}
