/*
 * Static helpers that fetch the user's resume list from the server and branch on how many resumes
 * come back. With exactly one resume, that resume is used directly. With more than one,
 * ChoosePostResumeDialog opens, tagged with a position number unique to each method. Each fetch
 * that returns a non-empty list records a "choose-resume-send" event with the count and the same
 * number as p2. A progress indicator is shown on start and removed on completion. sendResumeInChat
 * also sends the picked resume into the current chat.
 */
package com.mitera.bradelia.module.my.activity.geek.resume.pick;

import android.app.Activity;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.common.ChatCommon;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.service.ChatSendCallback;
import com.mitera.bradelia.module.group.util.GroupMessageSender;
import com.mitera.bradelia.module.my.activity.geek.resume.AttachmentResumeActivity;
import com.mitera.bradelia.module.my.activity.geek.resume.ResumeWorksChooseActivity;
import com.mitera.bradelia.module.my.activity.geek.resume.dialog.ChoosePostResumeDialog;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.List;

import net.bradelia.api.ResumeListRequest;
import net.bradelia.api.ResumeListResponse;
import net.bradelia.api.bean.ServerResumeBean;
import net.bradelia.base.ApiRequestCallback;
import com.zalsara.lbase.widget.T;
import com.mitera.bradelia.event.EventTracker;

public final class ResumePickHelper {

    //选择简历
    public static void chooseResume(final Activity activity, final ResumePickListener listener) {
        // A fresh dialog is made per call and bound to the activity; it is shown in onStart and
        // dismissed in onComplete.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        HttpExecutor.execute(new ResumeListRequest(new ApiRequestCallback<ResumeListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                progressDialog.show("加载中");
            }

            @Override
            public void onSuccess(HttpResponse2<ResumeListResponse> response) {
                // response.data is read without a null check; the count chooses between the empty,
                // single and multiple branches below.
                int count = LList.getCount(response.data.resumeList);
                if (count > 0) {
                    // The event is sent only for non-empty lists: p carries the count and p2 is
                    // "1", which marks this entry point.
                    EventTracker.obtain()
                            .action("choose-resume-send")
                            .param("p", String.valueOf(count))
                            .param("p2", "1")
                            .send();
                }
                if (count == 0) {
                    // With no resumes the user is sent to an upload screen, chosen by the login
                    // user's supportAnnexType flag; the listener then receives 0 as the resume id.
                    if (UserManager.getLoginUser().geekInfo.supportAnnexType) {
                        ResumeWorksChooseActivity.start(activity);
                    } else {
                        AttachmentResumeActivity.start(activity);
                    }
                    if (listener != null) {
                        listener.onClickDialogListener(0);
                    }
                } else if (count == 1) {
                    // A single resume is picked without showing a dialog; the listener is skipped
                    // if the element comes back null.
                    ServerResumeBean bean = LList.getElement(response.data.resumeList, 0);
                    if (listener != null && bean != null) {
                        listener.onClickDialogListener(bean.resumeId);
                    }
                } else if (count > 1) {
                    ChoosePostResumeDialog dialog = new ChoosePostResumeDialog(activity);
                    dialog.setResumes(response.data.resumeList);
                    dialog.setPosition(1);
                    // The chosen item goes through the listener helper below, which drops the call
                    // when either the listener or the bean is null.
                    dialog.show(serverResumeBean -> listener(listener, serverResumeBean));
                }
            }

            //item单击回调
            private void listener(final ResumePickListener listener, ServerResumeBean serverResumeBean) {
                if (listener != null && serverResumeBean != null) {
                    listener.onClickDialogListener(serverResumeBean.resumeId);
                }
            }

            @Override
            public void onComplete() {
                // Dismissal is skipped when the activity is already finishing.
                if (activity != null && !activity.isFinishing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure only a toast is shown; the pick listener is not called.
                T.ss(error.getErrorReason());
            }
        }));
    }

    /**
     * Receives the picked resume id, or 0 from chooseResume when the user had no resume and was
     * sent to create one.
     */
    public interface ResumePickListener {
        /** 点击处理 */
        void onClickDialogListener(long resumeId);
    }

    /**
     * Fetches the resume list and sends the picked resume as a message in the chat held by
     * chatCommon, passing source through to sendResume. Unlike chooseResume, an empty list always
     * opens ResumeWorksChooseActivity, and the listener is not told.
     */
    public static void sendResumeInChat(final BaseActivity activity, final ChatCommon chatCommon,
                                        final int source, final ChatSendListener listener) {
        HttpExecutor.execute(new ResumeListRequest(new ApiRequestCallback<ResumeListResponse>() {
            @Override
            public void onStart() {
                // The progress dialog belongs to the activity and is only shown while it is not
                // finishing.
                if (activity != null && !activity.isFinishing()) {
                    activity.showProgressDialog("加载中");
                }
            }

            @Override
            public void onSuccess(HttpResponse2<ResumeListResponse> response) {
                int count = LList.getCount(response.data.resumeList);
                if (count > 0) {
                    EventTracker.obtain()
                            .action("choose-resume-send")
                            .param("p", String.valueOf(count))
                            .param("p2", "2")
                            .send();
                }
                if (count == 0) {
                    ResumeWorksChooseActivity.start(activity);
                } else if (count == 1) {
                    // The contact comes from chatCommon; if it or the single resume is null,
                    // nothing is sent and no listener method runs.
                    ContactBean contactBean = chatCommon.getContactBean();
                    ServerResumeBean chooseBean = LList.getElement(response.data.resumeList, 0);
                    if (null != contactBean && null != chooseBean) {
                        // sendResume gets a group sender built from the contact, plus the resume
                        // id, its custom name, the fixed value 40 and the caller's source, and
                        // returns a ChatBean.
                        ChatBean chatBean = chatCommon.getSender().sendResume(
                                GroupMessageSender.from(contactBean),
                                chooseBean.resumeId,
                                chooseBean.customName,
                                40,
                                source,
                                new ChatSendCallback() {
                                    @Override
                                    public void onComplete(boolean success, GroupMessageSender sender, ChatBean chatBean) {
                                        // onSendDone fires only when the send callback reports
                                        // success.
                                        if (success && listener != null) {
                                            listener.onSendDone();
                                        }
                                    }
                                });
                        // onChatSent receives the bean that sendResume returned, separately from
                        // the send callback's own result.
                        if (listener != null) {
                            listener.onChatSent(chatBean);
                        }
                    }
                } else if (count > 1) {
                    // With several resumes the dialog uses position 2, and the chosen item goes
                    // through the same send steps as the single-resume branch.
                    ChoosePostResumeDialog dialog = new ChoosePostResumeDialog(activity);
                    dialog.setResumes(response.data.resumeList);
                    dialog.setPosition(2);
                    dialog.show(new ChoosePostResumeDialog.ItemClickListener() {
                        @Override
                        public void onItemClickListener(ServerResumeBean chooseBean) {
                            ContactBean contactBean = chatCommon.getContactBean();
                            if (null != contactBean && null != chooseBean) {
                                ChatBean chatBean = chatCommon.getSender().sendResume(
                                        GroupMessageSender.from(contactBean),
                                        chooseBean.resumeId,
                                        chooseBean.customName,
                                        40,
                                        source,
                                        new ChatSendCallback() {
                                            @Override
                                            public void onComplete(boolean success, GroupMessageSender sender, ChatBean chatBean) {
                                                if (success && listener != null) {
                                                    listener.onSendDone();
                                                }
                                            }
                                        });
                                if (listener != null) {
                                    listener.onChatSent(chatBean);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onComplete() {
                if (activity != null && !activity.isFinishing()) {
                    // The progress dialog is dismissed only while the activity is still alive.
                    activity.dismissProgressDialog();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        }));
    }

    /**
     * onChatSent gets the message bean that sendResume returned; onSendDone comes later, from the
     * send callback, and only on success.
     */
    public interface ChatSendListener {
        void onChatSent(ChatBean chatBean);

        void onSendDone();
    }


    //集合简历
    public static void showResumeList(final Activity activity, List<ServerResumeBean> multiple,
                                      final ChoosePostResumeDialog.ItemClickListener listener) {
        // Shows an already known list under position 3 without fetching from the server or
        // recording an event.
        ChoosePostResumeDialog dialog = new ChoosePostResumeDialog(activity);
        dialog.setResumes(multiple);
        dialog.setPosition(3);
        dialog.show(listener);
    }

    //选择简历
    public static void pickResumeItem(final Activity activity, final BaseView view,
                                      final ChoosePostResumeDialog.ItemClickListener listener) {
        // Unlike the other fetchers, the listener hears a result for every non-empty or empty
        // list: the bean itself for one resume, the dialog's choice for several, and null for
        // none.
        HttpExecutor.execute(new ResumeListRequest(new ApiRequestCallback<ResumeListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Progress is shown through the BaseView rather than the activity.
                view.showProgressDialog("加载中");
            }

            @Override
            public void onSuccess(HttpResponse2<ResumeListResponse> response) {
                int count = LList.getCount(response.data.resumeList);
                if (count > 0) {
                    EventTracker.obtain()
                            .action("choose-resume-send")
                            .param("p", String.valueOf(count))
                            .param("p2", "4")
                            .send();
                }
                if (count == 1) {
                    ServerResumeBean bean = LList.getElement(response.data.resumeList, 0);
                    if (bean != null) {
                        listener.onItemClickListener(bean);
                    } else {
                        // A null element is passed on as null, so the listener must handle a
                        // missing resume.
                        listener.onItemClickListener(null);
                    }
                } else if (count > 1) {
                    ChoosePostResumeDialog dialog = new ChoosePostResumeDialog(activity);
                    dialog.setResumes(response.data.resumeList);
                    dialog.setPosition(4);
                    dialog.show(listener);
                } else {
                    // An empty list also yields null instead of opening an upload screen.
                    listener.onItemClickListener(null);
                }
            }

            @Override
            public void onComplete() {
                // Dismissed with no check of the activity's state, unlike the other two fetchers.
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                // The failure path dismisses the progress dialog itself as well as showing the
                // error toast.
                view.dismissProgressDialog();
            }
        }));
    }
}
