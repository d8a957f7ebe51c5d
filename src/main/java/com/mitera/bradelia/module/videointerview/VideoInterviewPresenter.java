/*
 * Drives the video interview actions a user starts with one contact, which is set through
 * setFriendId before any call. Each entry point looks up the contact and checks the network on the
 * calling thread. It then runs the both-replied message check on HandlerFactory's executor and
 * posts back to the main handler before touching the UI. startVideoInterview adds a server
 * interview-status check before entering startInterviewFlow, which shows the appointment dialog.
 * The dialog's callbacks lead to the video room, to the time picker and invite request, or to the
 * cancel request.
 */
package com.mitera.bradelia.module.videointerview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.camera.PermissionHelper;
import com.mitera.bradelia.common.InterviewCalendarHelper;
import com.mitera.bradelia.common.handler.HandlerFactory;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.activity.VideoLeadPageActivity;
import com.mitera.bradelia.module.contacts.common.AppointmentHelper;
import com.mitera.bradelia.module.videointerview.video.VideoActivity;
import com.mitera.bradelia.views.wheelview.InterviewWheelView;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.lordera.util.NetworkUtils;

import message.handler.dao.MessageDaoFactory;
import net.bradelia.api.GetInterviewRequest;
import net.bradelia.api.GetInterviewResponse;
import net.bradelia.api.InterviewInviteRequest;
import net.bradelia.api.InterviewStatusRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.VideoInterviewResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 请求流程
 */
public class VideoInterviewPresenter {
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * This is the contact whose interview is handled. It stays 0 until setFriendId is called, and
     * every lookup, request and tracking event uses it.
     */
    private long friendId;

    public VideoInterviewPresenter(Context context) {
        this.context = context;
        this.progressDialog = new ProgressDialog(context);
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    // 发起视频面试的公共方法
    public void startVideoInterview() {
        // The lookup uses the current role and 0 as its third argument, as startInterviewFlow
        // does, so both paths find the same contact.
        ContactBean contactBean = ContactManager.getInstance().getContact(friendId, UserManager.getRole().get(), 0);
        if (contactBean == null) {
            ToastUtils.showText(context, "好友信息不存在");
            return;
        }
        if (!NetworkUtils.isNetworkConnected(context)) {
            T.ss("网络不可用");
            return;
        }
        // The message-database query runs off the main thread, and queryMutualChat posts its
        // result back to the main handler.
        HandlerFactory.executor.execute(() -> queryMutualChat(contactBean));
    }


    private void queryMutualChat(ContactBean contactBean) {
        boolean isMutualChat = MessageDaoFactory.getDao().hasBothReplied(contactBean.myId, contactBean.myRole, contactBean.friendId);
        App.get().getMainHandler().post(() -> sendInterviewStatusRequest(isMutualChat));
    }

    private void sendInterviewStatusRequest(boolean isMutualChat) {
        if (!isMutualChat) {
            ToastUtils.showText(context, "双方沟通回复后才可使用");
            return;
        }

        GetInterviewRequest request = new GetInterviewRequest(new ApiRequestCallback<GetInterviewResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetInterviewResponse> response) {

                Long interviewStatus = response.data.interviewStatus;
                // A missing status counts as -1, which allows starting; only 0 and 2 block.
                // Example: null gives -1, so startInterviewFlow runs, while 2 shows the
                // already-sent toast.
                long statusValue = interviewStatus != null ? interviewStatus : -1;
                boolean canInitiate = statusValue != 0 && statusValue != 2;
                if (canInitiate) {
                    // Passing fromVideoClick true shows the dialog at once. startInterviewFlow
                    // repeats the contact, network and both-replied checks before it does so.
                    startInterviewFlow( false, true);
                } else {
                    T.ss("您已发出过视频预约");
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
        // Boss and geek ids follow the current role. A boss sends its own uid as bossId and the
        // friend as geekId; otherwise the two are swapped.
        if (UserManager.isBoss()) {
            request.bossId = UserManager.getUid();
            request.geekId = friendId;
        } else {
            request.bossId = friendId;
            request.geekId = UserManager.getUid();
        }

        HttpExecutor.execute(request);
    }


    /**
     * This public entry point skips the status request. isCandidateVideo makes the dialog
     * notify-only, and fromVideoClick chooses between showing the dialog now and letting it fetch
     * the interview first.
     */
    public void startInterviewFlow(boolean isCandidateVideo, boolean fromVideoClick) {
        ContactBean contactBean = ContactManager.getInstance().getContact(friendId, UserManager.getRole().get(), 0);
        if (contactBean == null) {
            ToastUtils.showText(context, "好友信息不存在");
            return;
        }
        if (!NetworkUtils.isNetworkConnected(context)) {
            T.ss("网络不可用");
            return;
        }

        HandlerFactory.executor.execute(() -> queryMutualChatAndContinue(contactBean, isCandidateVideo, fromVideoClick));
    }

    private void queryMutualChatAndContinue(ContactBean contactBean, boolean isCandidateVideo, boolean fromVideoClick) {

        boolean isMutualChat = MessageDaoFactory.getDao().hasBothReplied(contactBean.myId, contactBean.myRole, contactBean.friendId);

        // 回到主线
        App.get().getMainHandler().post(() -> onMutualChatResult(isMutualChat, contactBean, isCandidateVideo, fromVideoClick));
    }

    /**
     * This runs on the main thread. When either side has not replied, it only shows a toast and
     * creates no dialog.
     */
    private void onMutualChatResult(boolean isMutualChat, ContactBean contactBean, boolean isCandidateVideo, boolean fromVideoClick) {
        if (!isMutualChat) {
            ToastUtils.showText(context, "双方沟通回复后才可使用");
            return;
        }

        showInterviewChoiceDialog(contactBean, isCandidateVideo, fromVideoClick);
    }

    /**
     * 显示预约对话框
     */
    private void showInterviewChoiceDialog(ContactBean contactBean, boolean isCandidateVideo, boolean fromVideoClick) {
        InterviewAppointmentDialog dialog = new InterviewAppointmentDialog(context);
        dialog.setNotifyOnly(isCandidateVideo);
        dialog.setListener(new InterviewAppointmentDialog.InterviewAppointmentListener() {
            @Override
            public void onCalling(boolean isBossCall) {
                // The tracking events in this listener share p, p4 and p5. p2 and p3 tell the
                // callbacks apart, and here p2 is taken from isBossCall.
                EventTracker.obtain().action("video-interview-button")
                        .param("p", String.valueOf(friendId))
                        .param("p2", isBossCall ? "1" : "2")
                        .param("p3", "3")
                        .param("p4", String.valueOf(contactBean.jobId))
                        .param("p5", String.valueOf(contactBean.jobIntentId))
                        .send();
                // 处理视频通话
                String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                // The cast needs context to be a FragmentActivity; any other Context throws
                // ClassCastException here. The room opens only when both audio and camera are
                // granted.
                new PermissionHelper((FragmentActivity) context).request(permissions,
                        (allGranted, deniedPermissions) -> {
                            if (allGranted) {
                                openVideoRoom();
                            } else {
                                ToastUtils.showText(context, "没有录音和拍照权限");
                            }
                        });
            }

            @Override
            public void onDismiss() {
                EventTracker.obtain().action("video-interview-button")
                        .param("p", String.valueOf(friendId))
                        .param("p2", "2")
                        .param("p3", "2")
                        .param("p4", String.valueOf(contactBean.jobId))
                        .param("p5", String.valueOf(contactBean.jobIntentId))
                        .send();
                // Dismissing the dialog leads to the time picker, whose chosen time is sent as an
                // invite.
                showTimePicker(contactBean);
            }

            @Override
            public void onCancelAppointment(long interviewId) {
                EventTracker.obtain().action("video-interview-button")
                        .param("p", String.valueOf(friendId))
                        .param("p2", "1")
                        .param("p3", "1")
                        .param("p4", String.valueOf(contactBean.jobId))
                        .param("p5", String.valueOf(contactBean.jobIntentId))
                        .send();
                cancelAppointment(interviewId);
            }
        });

        // 用户主动点击时直接显示对话框
        if (fromVideoClick) {
            dialog.showDialog();
        } else {
            // When the dialog is not opened by a click, it is given the user, friend, job and
            // job-intent ids through fetchInterview instead of being shown here.
            dialog.fetchInterview(UserManager.getUid(), contactBean.friendId,
                    contactBean.jobId, contactBean.jobIntentId);
        }
    }

    // 打开视频房间
    public void openVideoRoom() {
        // The key is the uid plus 1001 turned into a string; for example, uid 5 gives the key
        // "1006". The guide therefore shows once per user, and once the flag is saved, later calls
        // go straight to VideoActivity.
        boolean isShown = SP.get().getBoolean("" + (UserManager.getUid() + 1001));
        if (!isShown) {
            EventTracker.obtain().action("video-interview-guide").param("p", "" + friendId).send();
            VideoLeadPageActivity.start(context, friendId);
            SP.get().putBoolean("" + (UserManager.getUid() + 1001), true);
        } else {
            VideoActivity.startWithFriend(context, friendId, false);
        }
    }

    // 取消预约
    private void cancelAppointment(long interviewID) {
        // No request or progress dialog is started once the activity is finishing.
        if (isActivityFinishing()) return;

        progressDialog.show("取消预约面试");
        InterviewStatusRequest statusRequest = new InterviewStatusRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                ToastUtils.showText(context, "成功取消预约面试");
                InterviewCalendarHelper helper = new InterviewCalendarHelper(context);
                // On success, deleteEventByInterview is asked to remove the calendar event for
                // this interview id.
                helper.deleteEventByInterview(interviewID);
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(context, error.getErrorReason());
            }

            @Override
            public void onComplete() {
                // The progress dialog is dismissed here for both success and failure, but this is
                // skipped when the activity is finishing.
                if (!isActivityFinishing()) {
                    progressDialog.dismiss();
                }
            }
        });
        statusRequest.interviewId = interviewID;
        statusRequest.status = 4; // 4 取消预约
        HttpExecutor.execute(statusRequest);
    }

    private boolean isActivityFinishing() {
        // A Context that is not an Activity is never treated as finishing.
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    private void showTimePicker(ContactBean contactBean) {
        InterviewWheelView wheelView = new InterviewWheelView(context);
        // The listener captures contactBean, so the invite goes to the contact the dialog was
        // built for.
        wheelView.setOnAppointmentInterviewListener(selectedTime -> sendInterviewInvite(contactBean, selectedTime));
        wheelView.show("预约时间");
    }

    private void sendInterviewInvite(ContactBean contactBean, long selectedTime) {
        // An invite is only sent for a job that UserManager reports open; otherwise a toast asks
        // the user to open it first.
        if (!UserManager.isJobOpened(contactBean.jobId)) {
            ToastUtils.showText(context, "请先开启该职位再来预约");
            return;
        }

        InterviewInviteRequest inviteRequest = new InterviewInviteRequest(new ApiRequestCallback<VideoInterviewResponse>() {
            @Override
            public void onSuccess(HttpResponse2<VideoInterviewResponse> response) {
                T.ss("预约面试已发送");
                // The cast needs context to be an Activity. The server's interviewId and the
                // chosen time are passed to AppointmentHelper.
                AppointmentHelper.onAppointmentCreated((Activity) context, selectedTime, response.data.interviewId);
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(context, error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });

        // bossId is always the current uid here, unlike the status request, which picks ids by
        // role.
        inviteRequest.bossId = UserManager.getUid();
        inviteRequest.geekId = contactBean.friendId;
        inviteRequest.interviewTime = selectedTime;
        inviteRequest.jobId = contactBean.jobId;

        HttpExecutor.execute(inviteRequest);
    }
}
