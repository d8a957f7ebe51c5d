/*
 * Shows a two-entry dialog for a group chat contact and turns the chosen entry into an HTTP
 * request, either toggling the pinned state or hiding the group. Both requests share one
 * ProgressDialog, which each request shows in onStart and dismisses in onComplete. A successful
 * pin toggle flips contact.isTop, saves the new state through GroupDataManager and reports code 0
 * to the OperationCallback. A successful hide only shows a toast.
 */
package com.mitera.bradelia.module.group.manager;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.common.dialog.MultiItemDialog;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.contacts.chatblock.ContactOperator;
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
 * 聊天组长按管理
 */
public final class ChatGroupLongClickManager {

    private Context context;
    private ProgressDialog progressDialog;
    private ContactOperator.OperationCallback listener;

    public ChatGroupLongClickManager(Context context, ContactOperator.OperationCallback listener) {
        this.context = context;
        this.listener = listener;
        // One dialog is created per manager and reused by both actions.
        progressDialog = new ProgressDialog(context);
    }

    public void showFriendMenu(final ContactBean contact) {
        if (contact == null) return;
        // The index of each label is the switch case below, and the first label reflects the
        // current pinned state.
        final String[] items = {contact.isTop ? "取消置顶" : "置顶群聊", "删除群聊"};
        new MultiItemDialog(context).showItems(items, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the clicked entry's index from the view tag; a null tag would throw when
                // unboxed to int.
                int index = (int) v.getTag();
                switch (index) {
                    case 0:
                        GroupUpdateMemberSettingRequest groupUpdateMemberSettingRequest = new GroupUpdateMemberSettingRequest(new ApiRequestCallback<EmptyResponse>() {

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
                                // The flag is flipped only after the server accepts the change, so
                                // a failed request leaves the local state untouched.
                                contact.isTop = !contact.isTop;
                                GroupDataManager.getInstance().updateTopState(contact.id, contact.isTop ? 1 : 0);
                                if (listener != null) {
                                    listener.onOperationDone(0);
                                }
                            }

                            @Override
                            public void onFailed(HttpError error) {
                                // Failures only toast the reason; the dialog is still dismissed in
                                // onComplete.
                                T.ss(error.getErrorReason());
                            }
                        });
                        // The pin request names the group by contact.id, whereas the hide request
                        // below uses contact.friendId.
                        groupUpdateMemberSettingRequest.extra_map.put("groupId", String.valueOf(contact.id));
                        // The value is computed from the state before the toggle: with isTop
                        // false, "1" is sent, and on success isTop becomes true and 1 is stored.
                        groupUpdateMemberSettingRequest.extra_map.put("watch", contact.isTop ?
                                String.valueOf(0) : String.valueOf(1));
                        HttpExecutor.execute(groupUpdateMemberSettingRequest);
                        break;
                    case 1:
                        // The tracking event is sent before the request, whatever its outcome.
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
                                // Success only shows a toast; the contact and the listener are not
                                // updated here.
                                T.ss("删除成功");
                            }

                            @Override
                            public void onFailed(HttpError error) {
                                T.ss(error.getErrorReason());
                            }
                        });
                        hideGroupRequest.groupId = contact.friendId;
                        HttpExecutor.execute(hideGroupRequest);
                        break;
                }
            }
        });
    }
}
