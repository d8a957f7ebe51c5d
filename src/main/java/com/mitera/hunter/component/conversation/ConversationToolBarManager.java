/*
 * Handles the conversation screen's toolbar actions: swapping phone, WeChat and resume details,
 * rejecting the contact, and starting an interview invite. Each button click goes through onClick
 * with sendToContact set to false. Each action first checks the user info, contact extension or
 * contact record that the subclass supplies, then either shows a confirm dialog or asks the view
 * model to send a message. When the user's own email or WeChat is missing, a dialog collects it
 * and a request saves it to the server and the local user service. On success the action that was
 * waiting carries on. The view model's observed unread count is stored as onlineJobCount, and
 * interview invites require it to be above zero.
 */
package com.mitera.hunter.component.conversation;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.common.dialog.ChatEmailDialog;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.mitera.hunter.R;
import com.mitera.hunter.common.dialog.ChatWechatDialog;
import com.mitera.hunter.component.conversation.viewmodel.ConversationViewModel;
import com.mitera.hunter.component.interview.HunterInterviewInviteActivity;
import com.mitera.hunter.foundation.entity.ContactExt;
import com.mitera.hunter.foundation.entity.ContactRecord;
import com.mitera.hunter.foundation.model.UserInfo;
import com.mitera.hunter.foundation.service.ServiceManager;
import com.mitera.hunter.net.request.ContactRejectRequest;
import com.mitera.hunter.net.response.ContactRejectResponse;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.ResultStringResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.UpdateResumeEmailRequest;
import net.bradelia.api.UpdateWeixinRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * Subclasses supply the user, contact extension and contact record through the abstract getters,
 * and these may return null. Most entry points check for null before using them.
 */
public abstract class ConversationToolBarManager implements View.OnClickListener {

    private ConversationViewModel viewModel;
    private ConversationActivity activity;

    /**
     * Holds the last value from the view model's unread-count LiveData. It stays 0 until the first
     * value arrives, so startInterview refuses to start until then.
     */
    private int onlineJobCount = 0;

    /**
     * Remembers the sendToContact flag from the latest requestResume call, so the retry after the
     * email is saved uses the same value.
     */
    private boolean pendingResumeSendToContact = false;

    public abstract UserInfo getUserInfo();

    public abstract ContactExt getContactExt();

    public abstract ContactRecord getContactRecord();

    public ConversationToolBarManager(ConversationActivity activity, ConversationViewModel
            viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
        // The activity is the lifecycle owner, so LiveData stops delivering values once the
        // activity is destroyed.
        viewModel.getUnreadCount().observe(activity, this::setOnlineJobCount);
    }

    private void setOnlineJobCount(Integer integer) {
        // The Integer is unboxed into an int field, so a null value here throws
        // NullPointerException.
        this.onlineJobCount = integer;
    }

    protected void showResumeRequestDialog(boolean sendToContact) {
        final boolean _sendToContact = sendToContact;
        new DialogUtils.DialogBuilder(activity).useDefaults().setTitle(R.string.warm_prompt)
                .setDesc((CharSequence) "确定向牛人请求简历吗？")
                .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the confirm button continues into requestResume; the cancel button
                        // just closes the dialog.
                        requestResume(_sendToContact);
                    }
                }).setNegativeAction(R.string.string_cancel).build().show();
    }

    private void requestResume(boolean sendToContact) {
        // This is stored before the email check, because a missing email pauses the flow and
        // updateResumeEmail's success callback reads the value later.
        pendingResumeSendToContact = sendToContact;
        // A true result means the flow stopped here, either because no user is logged in or
        // because the email dialog was opened. Submitting that dialog restarts the flow.
        if (ensureEmailBound(1, true)) {
            return;
        }

        //可以交换简历以后才能发送简历
        if (activity.exchangeEnabled) {
            sendResumeByEmail(sendToContact);
        } else {
            T.sl("对不起，您需要在牛人回复后，才可以求简历");
        }
    }

    /**
     * Returns true when the caller must stop: a toast is shown if no user exists, or the email
     * dialog is shown if the email is empty. The type is passed through to the dialog's show, and
     * resume is forwarded so that only resume flows retry after saving.
     */
    private boolean ensureEmailBound(int type, boolean resume) {
        if (getUserInfo() == null) {
            T.ss("您现在处于未登录状态，请登录后再操作");
            return true;
        }

        String resumeEmail = getUserInfo().getEmail();
        boolean empty = LText.empty(resumeEmail);
        if (empty) {
            final ChatEmailDialog emailDialog = new ChatEmailDialog(activity, new ChatEmailDialog.EmailSubmitListener
                    () {
                @Override
                public void onSubmit(final String email) {
                    updateResumeEmail(resume, email);
                }
            });
            emailDialog.setEmail(resumeEmail);
            emailDialog.show(type);
        }
        return empty;
    }

    /**
     * On success the new email is set on the in-memory user and saved through the user service.
     * When resume is true, requestResume runs again and now passes ensureEmailBound because the
     * email is no longer empty. A failure only shows the error reason, and onComplete closes the
     * progress dialog in both cases.
     */
    private void updateResumeEmail(final boolean resume, final String email) {
        UpdateResumeEmailRequest emailRequest = new UpdateResumeEmailRequest(new net
                .bradelia.base.ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                activity.showProgressDialog("正在更新");
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                getUserInfo().setEmail(email);
                ServiceManager.getInstance().getUserService().updateUserInfo(getUserInfo());

                // The retry passes the sendToContact value that started the flow.
                if (resume) {
                    requestResume(pendingResumeSendToContact);
                }
            }

            @Override
            public void onComplete() {
                if (activity != null) {
                    activity.dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The email is set on the request after the callback is built and before the request runs.
        emailRequest.resumeEmail = email;
        HttpExecutor.execute(emailRequest);
    }

    /**
     * Sends the user's own stored email as a text message through the view model. It does nothing
     * if no user is available.
     */
    private void sendResumeByEmail(boolean sendToContact) {

        if (getUserInfo() == null) {
            return;
        }

        String email = getUserInfo().getEmail();
        viewModel.sendTextToContact(email, sendToContact);
    }

    /**
     * Sends the user's WeChat number. If the contact has no WeChat number on file, a confirm
     * dialog comes first; otherwise it sends straight away. It returns quietly when there is no
     * contact extension.
     */
    private void sendWechatExchange(boolean sendToContact) {

        if (getContactExt() == null) {
            return;
        }

        if (LText.empty(getContactExt().getWxNumber())) {
            final boolean _sendToContact = sendToContact;
            new DialogUtils.DialogBuilder(activity).useDefaults().setTitle(R.string.warm_prompt).setDesc
                    (R.string.string_chat_exchange_wechat_dialog_desc).setNegativeAction(R.string.string_cancel).setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.sendWechatNumber(_sendToContact);
                }
            }).build().show();
        } else {
            viewModel.sendWechatNumber(sendToContact);
        }
    }

    /**
     * Works the same way as the WeChat flow, but checks the contact's phone number and sends the
     * phone number instead.
     */
    protected void requestPhoneExchange(boolean sendToContact) {

        if (getContactExt() == null) {
            return;
        }

        if (LText.empty(getContactExt().getPhoneNumber())) {
            final boolean _sendToContact = sendToContact;
            new DialogUtils.DialogBuilder(activity).useDefaults().setTitle(R.string.warm_prompt).setDesc
                    (R.string.string_chat_exchange_phone_dialog_desc).setNegativeAction
                    (R.string.string_cancel).setPositiveAction(R.string.string_confirm, new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.sendPhoneNumber(_sendToContact);
                }
            }).build().show();
        } else {
            viewModel.sendPhoneNumber(sendToContact);
        }
    }

    /**
     * Checks the user's own WeChat first. If it is empty, the dialog collects one and updateWechat
     * saves it with resume set to false, and its success callback then continues into
     * sendWechatExchange.
     */
    protected void requestWechatExchange(boolean sendToContact) {

        if (getUserInfo() == null) {
            T.ss("您现在处于未登录状态，请登录后再操作");
            return;
        }

        final boolean notify = sendToContact;
        if (LText.empty(getUserInfo().getWechat())) {
            new ChatWechatDialog(activity, new ChatWechatDialog.OnWechatInputListener() {
                @Override
                public void onInputConfirmed(String wechat) {
                    updateWechat(false, wechat, notify);
                }
            }).show();
        } else {
            sendWechatExchange(sendToContact);
        }
    }

    private void updateWechat(boolean resume, final String wechat, boolean sendToContact) {
        // Empty input is rejected with a toast before any progress dialog or request is created.
        if (LText.empty(wechat)) {
            T.ss("微信号设置失败");
            return;
        }
        // The progress dialog opens before the request is built; onComplete closes it whether the
        // request succeeds or fails.
        activity.showProgressDialog("信息保存中，请稍候");
        UpdateWeixinRequest wechatRequest = new UpdateWeixinRequest(new ApiRequestCallback<ResultStringResponse>() {
            @Override
            public void onSuccess(HttpResponse2<ResultStringResponse> response) {
                getUserInfo().setWechat(wechat);
                ServiceManager.getInstance().getUserService().updateUserInfo(getUserInfo());

                // After saving, the flow continues with the contact-side check, which may still
                // ask for confirmation.
                sendWechatExchange(sendToContact);

                // When resume is true the number is also sent directly; the only shown caller
                // passes false.
                if (resume) {
                    viewModel.sendWechatNumber(sendToContact);
                }
            }

            @Override
            public void onComplete() {
                if (activity != null) {
                    activity.dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        wechatRequest.weixin = wechat;
        HttpExecutor.execute(wechatRequest);
    }

    /**
     * Does nothing without a contact record. Otherwise it asks the server to reject the contact,
     * and on success removes the contact locally, broadcasts the change and closes the screen.
     */
    public void rejectContact() {
        if (getContactRecord() == null) {
            return;
        }

        activity.showProgressDialog("正在处理中");
        ContactRejectRequest request = new ContactRejectRequest(new ApiRequestCallback<ContactRejectResponse>() {
            @Override
            public void handleInChildThread(HttpResponse2<ContactRejectResponse> response) {
                // The record is marked as rejected and deleted through the view model inside the
                // handleInChildThread hook. The UI work, the broadcast and finish, stays in
                // onSuccess.
                getContactRecord().setRejectUser(true);
                viewModel.deleteContact(getContactRecord());
            }

            @Override
            public void onSuccess(HttpResponse2<ContactRejectResponse> response) {
                // A local broadcast carries the rejected record as an extra so other components
                // can react to the change. The activity is then finished.
                Intent intent = new Intent("hunter_action_reject_contact");
                intent.putExtra("contact_data", getContactRecord());
                ReceiverUtils.sendLocalBroadcast(activity, intent);

                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onComplete() {
                if (activity != null) {
                    activity.dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The request is identified by the record's expect id, job id and record id, and pageType
        // is fixed at 1.
        request.expectId = getContactRecord().getExpectId();
        request.jobId = getContactRecord().getJobId();
        request.markId = getContactRecord().getId();
        request.pageType = 1;
        HttpExecutor.execute(request);
    }

    @Override
    public void onClick(final View v) {
        // Every toolbar button passes sendToContact as false, and clicks from any other view id
        // are ignored.
        if (v.getId() == R.id.ll_exchange_phone) {
            requestPhoneExchange(false);
        } else if (v.getId() == R.id.ll_exchange_wechat) {
            requestWechatExchange(false);
        } else if (v.getId() == R.id.ll_exchange_resume) {
            showResumeRequestDialog(false);
        } else if (v.getId() == R.id.ll_reject) {
            rejectContact();
        } else if (v.getId() == R.id.ll_interview) {
            startInterview(false);
        }
    }

    protected void startInterview(boolean sendToContact) {
        // Both gates show a toast and stop. For example, with exchangeEnabled true and
        // onlineJobCount 0, no suggestion is sent and no screen opens.
        if (!activity.exchangeEnabled) {
            T.ss("双方回复之后才能使用");
            return;
        }

        if (onlineJobCount <= 0) {
            T.ss("请先发布在线职位");
            return;
        }
        // The suggestion of type 7 is sent before the record null check, so it goes out even when
        // there is no contact record.
        viewModel.sendSuggestion(7, sendToContact);
        ContactRecord contactRecord = getContactRecord();
        if (contactRecord != null) {
            //面邀事件跟踪
            EventTracker.obtain().action("hunter-chat-interview-click")
                    .param("p", contactRecord.getId())
                    .param("p2", contactRecord.getJobId())
                    .param("p3", contactRecord.getExpectId())
                    .param("p4", 1).send();

            // If the interview status is above -1 and an interview URL exists, the URL is routed
            // through the protocol router with the local source appended. Otherwise the invite
            // screen opens with 1. For example, a status of -1 opens the invite screen even when a
            // URL is present.
            if (contactRecord.getInterviewStatus() > -1 && !TextUtils.isEmpty(contactRecord
                    .getInterviewUrl())) {
                new ZPProtocolRouter(activity, ZPProtocolRouter.appendLocalFromType(activity,
                        contactRecord.getInterviewUrl(), true)).handleProtocol();
            } else {
                HunterInterviewInviteActivity.launch(activity, contactRecord,  1);
            }
        }
    }
}
