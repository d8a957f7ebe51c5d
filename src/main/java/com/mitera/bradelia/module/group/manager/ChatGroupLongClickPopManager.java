/*
 * Shows a popup menu at the touch point for a group chat contact, offering a pin toggle and a
 * delete. Each entry builds and runs its own HTTP request. Both requests share one ProgressDialog,
 * which each shows in onStart and dismisses in onComplete. A successful pin toggle flips
 * contact.isTop, saves it through GroupDataManager and reports code 0 through
 * ContactLongPressCallback. A successful delete only toasts.
 */
package com.mitera.bradelia.module.group.manager;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.chatblock.ContactLongPressHandler;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.EmptyResponse;
import net.bradelia.api.GroupUpdateMemberSettingRequest;
import net.bradelia.api.HideGroupRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 群聊列表长按弹出菜单的管理器。
 *
 * <p>在触摸位置弹出菜单，提供两个操作：
 * - "置顶群聊"/"取消置顶"：发送 {@link GroupUpdateMemberSettingRequest} 更新群聊的置顶状态，
 *   成功后更新本地数据并通过 {@link ContactLongPressHandler.ContactLongPressCallback} 回调；
 * - "删除群聊"：发送 {@link HideGroupRequest} 隐藏/删除群聊。</p>
 */
public final class ChatGroupLongClickPopManager {

    private Context context;
    private ProgressDialog progressDialog;
    private ContactLongPressHandler.ContactLongPressCallback listener;

    public ChatGroupLongClickPopManager(Context context, ContactLongPressHandler.ContactLongPressCallback listener) {
        this.context = context;
        this.listener = listener;
        // A single progress dialog serves every menu action of this manager.
        progressDialog = new ProgressDialog(context);
    }

    public void showPopup(final ContactBean contact, MotionEvent event) {
        if (contact == null) return;
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        final zpui.lib.ui.popup.PopMenu.Builder popView = new zpui.lib.ui.popup.PopMenu.Builder((Activity)context);
        // The label is fixed when the menu is built, so it shows the state as it was at the moment
        // of the long press.
        popView.addItem(contact.isTop ? "取消置顶" : "置顶群聊", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupUpdateMemberSettingRequest groupUpdateMemberSettingRequest =
                        new GroupUpdateMemberSettingRequest(new ApiRequestCallback<EmptyResponse>() {

                            @Override
                            public void onStart() {
                                super.onStart();
                                progressDialog.show("提交中");
                            }

                            @Override
                            public void onComplete() {
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onSuccess(HttpResponse2<EmptyResponse> response) {
                                // The toggle happens only after success, so a failed request
                                // leaves isTop and the stored state unchanged.
                                contact.isTop = !contact.isTop;
                                GroupDataManager.getInstance().updateTopState(contact.id, contact.isTop ? 1 : 0);
                                if (listener != null) {
                                    listener.onActionDone(0);
                                }
                            }

                            @Override
                            public void onFailed(HttpError error) {
                                // The error reason is toasted, and onComplete still dismisses the
                                // dialog.
                                T.ss(error.getErrorReason());
                            }
                        });
                // The group is identified by contact.id here, while the delete entry sends
                // contact.friendId.
                groupUpdateMemberSettingRequest.extra_map.put("groupId", String.valueOf(contact.id));
                // The value is derived from the pre-toggle flag: with isTop true, "0" is sent, and
                // on success isTop becomes false and 0 is stored.
                groupUpdateMemberSettingRequest.extra_map.put("watch", contact.isTop ?
                        String.valueOf(0) : String.valueOf(1));
                HttpExecutor.execute(groupUpdateMemberSettingRequest);
            }
        });

        popView.addItem("删除群聊", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking event fires when the entry is tapped, before the delete request
                // starts.
                EventTracker.obtain().action("friend_delete").param("p2", "1")
                        .param("p3", "0")
                        .param("p", contact.friendId + "").send();
                HideGroupRequest hideGroupRequest = new HideGroupRequest(new ApiRequestCallback<SuccessResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        progressDialog.show("删除中");
                    }

                    @Override
                    public void onComplete() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(HttpResponse2<SuccessResponse> response) {
                        // No local removal or listener call follows a successful delete.
                        T.ss("删除成功");
                    }

                    @Override
                    public void onFailed(HttpError error) {
                        T.ss(error.getErrorReason());
                    }
                });
                hideGroupRequest.groupId = contact.friendId;
                HttpExecutor.execute(hideGroupRequest);
            }
        });

        // Uses raw screen coordinates so the menu appears at the finger position; the event must
        // not be null.
        popView.setLocation(event.getRawX(), event.getRawY()).build().show();
    }
}
