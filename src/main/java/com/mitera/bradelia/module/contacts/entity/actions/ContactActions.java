/*
 * Sends per-contact requests for one ContactBean (chat card settings, labels and note, reject,
 * star and block toggles) through one lazily created shared instance. Each method fills a request
 * from the bean's ids and passes it to HttpExecutor.execute. An anonymous ApiRequestCallback
 * adapts the request's onSuccess, onFailed and onComplete to the caller's callback. The toggle
 * methods choose a request by reading the bean's current flag. On success they change that same
 * bean, store it with ContactManager.insertContact under the current role, and, for reject
 * changes, send a local broadcast. The caller's bean object is therefore changed in place once the
 * response arrives.
 */
package com.mitera.bradelia.module.contacts.entity.actions;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.request.ContactActionManager;
import com.mitera.bradelia.utils.ReceiverUtils;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.BlackListAddingRequest;
import net.bradelia.api.BlackListRemovingRequest;
import net.bradelia.api.ChatSettingGeekCardRequest;
import net.bradelia.api.ChatSettingGeekCardResponse;
import net.bradelia.api.ChatSettingJobCardRequest;
import net.bradelia.api.ChatSettingJobCardResponse;
import net.bradelia.api.ContactAntiRejectRequest;
import com.mitera.hunter.net.response.ContactAntiRejectResponse;
import net.bradelia.api.ContactRejectRequest;
import com.mitera.hunter.net.response.ContactRejectResponse;
import net.bradelia.api.GetAllLabelsAndNoteRequest;
import net.bradelia.api.GetAllLabelsAndNoteResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class ContactActions {

    /**
     * Declared volatile so that a thread reading a non-null instance outside the lock also sees a
     * fully constructed object under double-checked locking.
     */
    private volatile static ContactActions instance = null;

    private ContactActions() {
    }

    public static ContactActions getInstance() {
        // The unlocked test avoids synchronizing once the instance exists. The second test inside
        // the lock stops two threads that both passed the first test from each creating an
        // instance.
        if (instance == null) {
            synchronized (ContactActions.class) {
                if (instance == null) {
                    instance = new ContactActions();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the job-card chat setting, with friendId as bossId plus the contact's jobId and
     * securityId and the caller's from value. The caller's onSuccess runs only when the response
     * data is non-null. onComplete and onError are passed through unchanged.
     */
    public void updateJobCardSetting(ContactBean contactBean, String from, final ContactCallback<ChatSettingJobCardResponse> callback) {
        ChatSettingJobCardRequest request = new ChatSettingJobCardRequest(new ApiRequestCallback<ChatSettingJobCardResponse>() {
            @Override
            public void onSuccess(HttpResponse2<ChatSettingJobCardResponse> response) {
                ChatSettingJobCardResponse response1 = response.data;
                if (response1 != null) {
                    callback.onSuccess(response1);
                }
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailed(HttpError error) {
                callback.onError(error.getErrorCode(), error.getErrorReason());
            }
        });
        request.bossId = contactBean.friendId;
        request.jobId = contactBean.jobId;
        request.from = from;
        request.securityId = contactBean.securityId;
        HttpExecutor.execute(request);
    }

    /**
     * Same flow as updateJobCardSetting from the other side: friendId goes in as geekId and
     * jobIntentId as expectId.
     */
    public void updateGeekCardSetting(ContactBean contactBean, String from, final ContactCallback<ChatSettingGeekCardResponse> callback) {
        ChatSettingGeekCardRequest request = new ChatSettingGeekCardRequest(new ApiRequestCallback<ChatSettingGeekCardResponse>() {
            @Override
            public void onSuccess(HttpResponse2<ChatSettingGeekCardResponse> response) {
                ChatSettingGeekCardResponse response1 = response.data;
                if (response1 != null) {
                    callback.onSuccess(response1);
                }
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailed(HttpError error) {
                callback.onError(error.getErrorCode(), error.getErrorReason());
            }
        });
        request.geekId = contactBean.friendId;
        request.expectId = contactBean.jobIntentId;
        request.from = from;
        request.securityId = contactBean.securityId;
        HttpExecutor.execute(request);
    }

    /**
     * Requests the contact's labels and note, keyed by friendSource and friendId. A null data
     * payload skips onSuccess, while onComplete and onError are still passed through.
     */
    public void fetchAllLabelsAndNote(ContactBean contactBean, final ContactCallback<GetAllLabelsAndNoteResponse> callback) {
        GetAllLabelsAndNoteRequest request = new GetAllLabelsAndNoteRequest(new ApiRequestCallback<GetAllLabelsAndNoteResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetAllLabelsAndNoteResponse> response) {
                GetAllLabelsAndNoteResponse response1 = response.data;
                if (response1 != null) {
                    callback.onSuccess(response1);
                }
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailed(HttpError error) {
                callback.onError(error.getErrorCode(), error.getErrorReason());
            }
        });
        request.friendSource = contactBean.friendSource;
        request.friendId = contactBean.friendId;
        HttpExecutor.execute(request);
    }

    /**
     * 拒绝（不合适）或反拒绝
     */
    public void updateReject(final ContactBean contact, int pageType, final int rejectType, final long rejectReason, final ContactCallback2<ContactBean> callback) {
        // The current isReject flag picks the direction: a rejected contact gets the anti-reject
        // request, and any other contact gets the reject request. Both branches send markType 1,
        // where updateStar sends 5.
        if (contact.isReject) {
            ContactAntiRejectRequest request = new ContactAntiRejectRequest(new ApiRequestCallback<ContactAntiRejectResponse>() {
                @Override
                public void onSuccess(HttpResponse2<ContactAntiRejectResponse> response) {
                    ContactAntiRejectResponse response1 = response.data;
                    if (response1 != null) {
                        // Clearing the reject also clears star and the reason text before saving,
                        // so the stored bean keeps nothing of the earlier mark.
                        contact.isReject = false;
                        contact.isStar = false;
                        contact.rejectReason = "";
                        // The save runs before callback.onSuccess and the broadcast, so both
                        // happen after the store already holds the new flags.
                        ContactManager.getInstance().insertContact(contact, UserManager.getRole().get());
                        if (UserManager.isBoss()) {
                            // The message passed to T.ss depends on the role: one text when
                            // UserManager.isBoss() is true, another otherwise.
                            T.ss("您已取消对该牛人的不合适标记，系统将继续通知TA对你发出的聊天消息");
                        } else {
                            T.ss("您已取消对该boss的不感兴趣设置，系统将继续通知TA对你发出的聊天消息");
                        }
                        callback.onSuccess(contact);
                        sendContactChangeBroadcast(App.getAppContext(), contact.isReject, contact.jobId, contact.jobIntentId);
                    }
                }

                // Left empty, so a ContactCallback2 caller gets only onSuccess or onError from
                // this method.
                @Override
                public void onComplete() {
                }

                @Override
                public void onFailed(HttpError error) {
                    callback.onError(error.getErrorCode(), error.getErrorReason());
                }
            });
            request.markType = 1;
            request.markId = contact.friendId;
            request.pageType = pageType;
            request.jobId = contact.jobId;
            request.expectId = contact.jobIntentId;
            // A null or empty lid is sent as an empty string, because TextUtils.isEmpty covers
            // both cases.
            request.lid = TextUtils.isEmpty(contact.lid) ? "" : contact.lid;
            HttpExecutor.execute(request);
        } else {
            ContactRejectRequest request = new ContactRejectRequest(new ApiRequestCallback<ContactRejectResponse>() {
                @Override
                public void onSuccess(HttpResponse2<ContactRejectResponse> response) {
                    ContactRejectResponse response1 = response.data;
                    if (response1 != null) {
                        // Either way the contact becomes rejected and unstarred. With mark true
                        // the reason text comes from the response's markTip; with mark false it is
                        // cleared.
                        if (response1.mark) {
                            contact.isStar = false;
                            contact.isReject = true;
                            contact.rejectReason = response1.markTip;
                        } else {
                            contact.isStar = false;
                            contact.isReject = true;
                            contact.rejectReason = "";
                        }
                        // Marks the conversation read by friendId and friendSource before the bean
                        // is stored.
                        ContactManager.getInstance().markRead(contact.friendId, contact.friendSource);
                        ContactManager.getInstance().insertContact(contact, UserManager.getRole().get());
                        callback.onSuccess(contact);
                        sendContactChangeBroadcast(App.getAppContext(), contact.isReject, contact.jobId, contact.jobIntentId);
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onFailed(HttpError error) {
                    callback.onError(error.getErrorCode(), error.getErrorReason());
                }
            });
            request.markId = contact.friendId;
            request.pageType = pageType;
            request.jobId = contact.jobId;
            request.expectId = contact.jobIntentId;
            // The long reason is narrowed to int by the cast, so values outside the int range
            // wrap. For example, 4294967299 (2^32 + 3) is sent as 3.
            request.markReason = (int) rejectReason;
            request.markType = 1;
            request.lid = TextUtils.isEmpty(contact.lid) ? "" : contact.lid;
            HttpExecutor.execute(request);
        }
    }

    /**
     * Toggles the star using the same two request types as updateReject, with markType 5. When
     * starring, the type argument is sent as markReason.
     */
    public void updateStar(final ContactBean contact, int pageType, final long type, final ContactActionManager.ContactActionCallback callback) {
        if (contact.isStar) {
            ContactAntiRejectRequest request = new ContactAntiRejectRequest(new ApiRequestCallback<ContactAntiRejectResponse>() {
                @Override
                public void onSuccess(HttpResponse2<ContactAntiRejectResponse> response) {
                    ContactAntiRejectResponse response1 = response.data;
                    if (response1 != null) {
                        contact.isStar = false;
                        // Unstarring only clears isStar; the reject flag and reason are left as
                        // they are.
                        ContactManager.getInstance().insertContact(contact, UserManager.getRole().get());
                        callback.onSuccess(contact);
                    }
                    // This call is outside the null check, so it runs on every success callback,
                    // with or without data.
                    T.ss("取消收藏成功");
                }

                @Override
                public void onFailed(HttpError error) {
                    callback.onError(error.getErrorCode(), error.getErrorReason());
                }

                @Override
                public void onComplete() {

                }
            });
            request.markType = 5;
            request.markId = contact.friendId;
            request.pageType = pageType;
            request.jobId = contact.jobId;
            request.expectId = contact.jobIntentId;
            request.lid = TextUtils.isEmpty(contact.lid) ? "" : contact.lid;
            HttpExecutor.execute(request);
        } else {
            ContactRejectRequest request = new ContactRejectRequest(new ApiRequestCallback<ContactRejectResponse>() {
                @Override
                public void onSuccess(HttpResponse2<ContactRejectResponse> response) {
                    ContactRejectResponse response1 = response.data;
                    if (response1 != null) {
                        // isStar becomes true only when the response's mark is true. The bean is
                        // still stored and returned when mark is false.
                        if (response1.mark) {
                            contact.isStar = true;
                        }
                        ContactManager.getInstance().insertContact(contact, UserManager.getRole().get());
                        callback.onSuccess(contact);
                    }
                    T.ss("收藏成功");
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onFailed(HttpError error) {
                    callback.onError(error.getErrorCode(), error.getErrorReason());
                }
            });
            request.markId = contact.friendId;
            request.pageType = pageType;
            request.jobId = contact.jobId;
            request.expectId = contact.jobIntentId;
            // Same int narrowing as in updateReject: the long type wraps if it is outside the int
            // range.
            request.markReason = (int) type;
            request.markType = 5;
            request.lid = TextUtils.isEmpty(contact.lid) ? "" : contact.lid;
            HttpExecutor.execute(request);
        }
    }

    /**
     * Puts the reject flag, the job id and the job-intent id into one intent. The callers pass the
     * job-intent id as jobApplyId, which is stored under ConfigKeys.dataLong. The intent is sent
     * through ReceiverUtils.sendLocalBroadcast.
     */
    private static void sendContactChangeBroadcast(Context context, boolean isReject, long jobId, long jobApplyId) {
        Intent intent = new Intent();
        intent.setAction(ConfigKeys.receiverFriendRejectAction);
        intent.putExtra(ConfigKeys.dataBoolean, isReject);
        intent.putExtra(ConfigKeys.dataJobId, jobId);
        intent.putExtra(ConfigKeys.dataLong, jobApplyId);
        ReceiverUtils.sendLocalBroadcast(context, intent);
    }

    /**
     * 切换拉黑／解除拉黑
     */
    public void toggleBlack(final ContactBean contact, final ContactCallback<SuccessResponse> callback) {
        // isBlack picks unblock or block. In both branches a success flips the flag and stores the
        // bean, and every use of callback is null-checked, so callback may be null.
        if (contact.isBlack) {
            // unblock
            BlackListRemovingRequest request = new BlackListRemovingRequest(new ApiRequestCallback<SuccessResponse>() {
                @Override
                public void onSuccess(HttpResponse2<SuccessResponse> response) {
                    // Flips the flag rather than setting it. Because this branch was chosen when
                    // isBlack was true, the flip yields false here and true in the block branch,
                    // as long as nothing else changes the bean while the request is in flight.
                    contact.isBlack = !contact.isBlack;
                    ContactManager.getInstance().insertContact(contact, UserManager.getRole().get());
                    if (callback != null) {
                        callback.onSuccess(response.data);
                    }
                }

                @Override
                public void onComplete() {
                    if (callback != null) {
                        callback.onComplete();
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    // The error reason goes to T.ss before the caller's onError, whether or not a
                    // callback was given.
                    T.ss(error.getErrorReason());
                    if (callback != null) {
                        callback.onError(error.getErrorCode(), error.getErrorReason());
                    }
                }
            });
            request.friendSource = contact.friendSource;
            request.blackUserId = contact.friendId;
            // identity is the current role's value, the same value used as the role when the bean
            // is stored.
            request.identity = UserManager.getRole().get();
            HttpExecutor.execute(request);
        } else {
            // block
            BlackListAddingRequest request = new BlackListAddingRequest(new ApiRequestCallback<SuccessResponse>() {
                @Override
                public void onSuccess(HttpResponse2<SuccessResponse> response) {
                    contact.isBlack = !contact.isBlack;
                    ContactManager.getInstance().insertContact(contact, UserManager.getRole().get());
                    if (callback != null) {
                        callback.onSuccess(response.data);
                    }
                }

                @Override
                public void onComplete() {
                    if (callback != null) {
                        callback.onComplete();
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                    if (callback != null) {
                        callback.onError(error.getErrorCode(), error.getErrorReason());
                    }
                }
            });
            request.friendSource = contact.friendSource;
            request.blackUserId = contact.friendId;
            request.identity = UserManager.getRole().get();
            HttpExecutor.execute(request);
        }
    }

}
