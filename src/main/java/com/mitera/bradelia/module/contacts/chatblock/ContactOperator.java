package com.mitera.bradelia.module.contacts.chatblock;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.dialog.MultiItemDialog;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.zalsara.lbase.widget.T;

import message.handler.dao.MessageDaoFactory;
import net.bradelia.api.DeleteContactRequest;
import net.bradelia.api.SetTopContactRequest;
import net.bradelia.api.SetTopContactResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * The operations on one contact from the contact lists and the chat settings: follow (stick on
 * top) or stop following, and delete (the contact with its chat). The server is asked first; the
 * local contact changes only when it agrees. Progress and results go to the callback.
 */
public class ContactOperator {
    /** Result of {@link OperationCallback#onOperated(int)}: the contact was deleted. */
    public static final int RESULT_DELETED = 1;
    /** Result of {@link OperationCallback#onOperated(int)}: the contact's top state changed. */
    public static final int RESULT_TOP_CHANGED = 2;

    /**
     * Told about one operation. Screens implement the methods they need; the others do nothing.
     */
    public interface OperationCallback {
        /** The operation began; message suits a progress dialog. */
        default void onStart(String message) {
        }

        /** Same moment as {@link #onStart(String)}. */
        default void showLoading(String message) {
        }

        /** The operation is over, whatever its result. */
        default void onFinish() {
        }

        /** Same moment as {@link #onFinish()}. */
        default void hideLoading() {
        }

        /** The contact's top state changed; topFlag is 1 on top, 0 not. */
        default void onTopStateChanged(int topFlag) {
        }

        /** The contact moved to another chat list (chatType). */
        default void onChatTypeChanged(int newChatType) {
        }

        /** The row at position shows a changed contact. */
        default void onItemUpdated(int position) {
        }

        /** An operation succeeded: 1 deleted, 2 top state changed. */
        default void onOperated(int resultType) {
        }

        /** Same as {@link #onOperated(int)}. */
        default void onOperationDone(int resultType) {
        }
    }

    private final OperationCallback callback;

    public ContactOperator(OperationCallback callback) {
        this.callback = callback;
    }

    /** Shows the operations menu of the contact: follow or stop following, and delete. */
    public void showOperations(final Activity activity, final ContactBean contact) {
        if (activity == null || contact == null) {
            return;
        }
        final String[] items = {contact.isTop ? "取消关注" : "关注联系人", "删除联系人"};
        new MultiItemDialog(activity).showItems(items, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                int index = tag instanceof Integer ? (Integer) tag : -1;
                if (index == 0) {
                    if (contact.isTop) {
                        cancelStickTop(contact);
                    } else {
                        stickTop(activity, contact);
                    }
                } else if (index == 1) {
                    delete(contact);
                }
            }
        });
    }

    /** Follows the contact: it is kept on top of the contact list. */
    public void stickTop(Activity activity, ContactBean contact) {
        setTop(contact, true);
    }

    /** Stops following the contact. */
    public void cancelStickTop(ContactBean contact) {
        setTop(contact, false);
    }

    private void setTop(final ContactBean contact, final boolean top) {
        if (contact == null) {
            return;
        }
        SetTopContactRequest request = new SetTopContactRequest(new ApiRequestCallback<SetTopContactResponse>() {
            @Override
            public void onStart() {
                notifyStart("正在加载中");
            }

            @Override
            public void onSuccess(HttpResponse2<SetTopContactResponse> response) {
                contact.isTop = top;
                ContactManager.getInstance().insertContact(contact, contact.myRole);
                ContactManager.sendContactsRefreshBroadcast(App.getAppContext());
                if (callback != null) {
                    callback.onTopStateChanged(top ? 1 : 0);
                    callback.onItemUpdated(-1);
                    callback.onOperated(RESULT_TOP_CHANGED);
                    callback.onOperationDone(RESULT_TOP_CHANGED);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error != null ? error.getErrorReason() : "操作失败");
            }

            @Override
            public void onComplete() {
                notifyFinish();
            }
        });
        request.friendId = String.valueOf(contact.friendId);
        request.isTop = top ? "1" : "0";
        request.friendSource = contact.friendSource;
        request.securityId = contact.securityId;
        HttpExecutor.execute(request);
    }

    /** Deletes the contact and the chat with them. */
    public void delete(final ContactBean contact) {
        if (contact == null || contact.friendId <= 0) {
            return;
        }
        DeleteContactRequest request = new DeleteContactRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                notifyStart("正在删除");
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                ContactManager.getInstance().removeContact(contact);
                if (MessageDaoFactory.getDao() != null) {
                    MessageDaoFactory.getDao().deleteChats(contact.myId, contact.myRole, contact.friendId);
                }
                App.getAppContext().sendBroadcast(new Intent(ConfigKeys.receiverContactRefreshAction));
                if (callback != null) {
                    callback.onOperated(RESULT_DELETED);
                    callback.onOperationDone(RESULT_DELETED);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error != null ? error.getErrorReason() : "删除失败");
            }

            @Override
            public void onComplete() {
                notifyFinish();
            }
        });
        request.friendId = String.valueOf(contact.friendId);
        request.friendSource = contact.friendSource;
        HttpExecutor.execute(request);
    }

    private void notifyStart(String message) {
        if (callback != null) {
            callback.onStart(message);
            callback.showLoading(message);
        }
    }

    private void notifyFinish() {
        if (callback != null) {
            callback.onFinish();
            callback.hideLoading();
        }
    }
}
