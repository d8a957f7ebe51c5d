/*
 * Loads one group's details and joins that group over HTTP, reporting progress and results to a
 * GroupInfoView. Call setGroupId first. loadGroupMaterial and requestJoinGroup read the field when
 * their requests are built, and the join success handler reads it again when the response arrives.
 * joinGroupChat is a static helper that wraps the caller's callback. On success it refreshes the
 * user card and stores the returned group locally, then forwards the success. A response without a
 * usable group ends with a toast and never reaches the caller's onSuccess. On failure, every path
 * toasts the server's error reason.
 */
package com.mitera.bradelia.module.group.member;

import android.app.Activity;

import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.store.GroupDataCallback;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.module.group.activity.GroupChatActivity;
import com.mitera.bradelia.module.group.activity.MainGroupActivity;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import net.bradelia.api.GroupMaterialRequest;
import net.bradelia.api.GroupMaterialResponse;
import net.bradelia.api.JoinGroupChatRequest;
import net.bradelia.api.JoinGroupChatResponse;
import net.bradelia.api.bean.ServerGroupInfoBean;
import net.bradelia.base.ApiRequestCallback;

public class GroupJoinPresenter {
    private Activity activity;
    private GroupInfoView view;
    /**
     * Stays 0 until setGroupId is called, so requests built before that carry group id 0.
     */
    private long groupId;
    public void setGroupId(long gId){
       this.groupId = gId;
    }

    public long getGroupId() {
        return groupId;
    }

    public GroupJoinPresenter(Activity activity, GroupInfoView view) {
        this.activity = activity;
        this.view = view;
    }

    public void loadGroupMaterial() {
        GroupMaterialRequest request = new GroupMaterialRequest(new ApiRequestCallback<GroupMaterialResponse>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(HttpResponse2<GroupMaterialResponse> response) {
                // The group is handed to the view unchecked, so the view receives whatever group
                // object the response carries.
                ServerGroupInfoBean groupInfoBean = response.data.group;
                view.showGroupInfo(groupInfoBean);
            }
        });
        request.groupId = groupId;
        HttpExecutor.execute(request);
    }

    public void joinGroup() {
        requestJoinGroup();
    }

    private void requestJoinGroup() {
        joinGroupChat(this.groupId, new ApiRequestCallback<JoinGroupChatResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("加载中");
            }

            @Override
            public void onComplete() {
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(HttpResponse2<JoinGroupChatResponse> response) {
                // MainGroupActivity is notified before the chat opens.
                MainGroupActivity.onGroupJoined();
                // Reads the groupId field now, not when the request was sent, so a setGroupId call
                // during the request changes which chat opens.
                GroupChatActivity.start(activity, groupId);
            }
        });
    }

    /**
     * Static so code without a presenter can join a group. The wrapper adds local bookkeeping on
     * success and passes start, complete and failure straight through to the caller's callback.
     */
    public static void joinGroupChat(long groupId, ApiRequestCallback<JoinGroupChatResponse> callback) {
        JoinGroupChatRequest localRequest = new JoinGroupChatRequest(new ApiRequestCallback<JoinGroupChatResponse>() {
            @Override
            public void onStart() {
                // Only onStart calls the superclass before forwarding. The other overrides forward
                // without calling super.
                super.onStart();
                callback.onStart();
            }
            @Override
            public void onComplete() {
                callback.onComplete();
            }
            @Override
            public void onFailed(HttpError error) {
                callback.onFailed(error);
            }

            @Override
            public void onSuccess(HttpResponse2<JoinGroupChatResponse> response) {
                // Fire-and-forget refresh with no callback. It starts before the group check, so
                // it runs even when the response is rejected below.
                GroupDataManager.getInstance().loadUserCard((GroupDataCallback) null);
                ServerGroupInfoBean sGroupBean = response.data.group;
                // A missing group or a non-positive id counts as bad data. For example, groupId 0
                // or -1 shows the toast and stops here.
                if (sGroupBean == null || sGroupBean.groupId <= 0) {
                    T.ss("数据异常");
                    // Returning here skips callback.onSuccess, so caller actions such as opening
                    // the chat do not happen.
                    return;
                }
                GroupInfoBean groupBean = GroupInfoBean.fromServerGroupInfoBean(sGroupBean);
                // Saved before forwarding, so the caller's success handler can already find the
                // group in GroupDataManager.
                GroupDataManager.getInstance().saveGroupInfo(groupBean);
                callback.onSuccess(response);
            }
        });
        localRequest.groupId = groupId;
        HttpExecutor.execute(localRequest);
    }
}
