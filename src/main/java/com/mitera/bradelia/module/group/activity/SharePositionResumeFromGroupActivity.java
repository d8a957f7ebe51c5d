/*
 * Lets the user forward a resume card from one group chat to another of their groups. onCreate
 * reads the ChatBean from the intent and lists the local groups except the one whose id equals the
 * chat's toUserId, showing the empty view when none remain. A tap calls share(), which takes the
 * resume bean out of the chat message and sends its expectId with the tapped group's id. Success
 * shows a toast and finishes the screen; a failure shows the server's reason.
 */
package com.mitera.bradelia.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatResumeShareBean;
import com.mitera.bradelia.module.group.adapter.GroupChatListAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GroupShareResumeRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * Shares a resume card seen in one group chat to another of the user's groups: lists the user's
 * groups other than the one the card came from, and a tap sends the resume to the tapped group.
 */
public class SharePositionResumeFromGroupActivity extends BaseActivity {

    /**
     * Read once from the intent in onCreate. It is null when the extra is missing, and then
     * share() stops with a toast before any request.
     */
    private ChatBean chat;
    private GroupChatListAdapter adapter;

    public static void start(Context context, ChatBean chat) {
        Intent intent = new Intent(context, SharePositionResumeFromGroupActivity.class);
        // Stored under ConfigKeys.dataEntity and read back in onCreate with getSerializableExtra
        // under the same key.
        intent.putExtra(ConfigKeys.dataEntity, chat);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_resume_from_group);
        chat = (ChatBean) getIntent().getSerializableExtra(ConfigKeys.dataEntity);

        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        titleView.setTitle(getString(R.string.string_share_resume_to_group_title));
        MTextView emptyView = findViewById(R.id.tv_empty);
        ListView listView = findViewById(R.id.lv_groups);

        // The chat's toUserId is compared with group ids to leave out the group the card came
        // from. With no chat it is 0, so every group with a nonzero id stays in the list.
        long fromGroupId = chat != null ? chat.toUserId : 0;
        List<GroupInfoBean> groups = new ArrayList<>();
        List<GroupInfoBean> all = GroupDataManager.getInstance().getGroups();
        if (all != null) {
            for (GroupInfoBean group : all) {
                // Null entries in the stored groups are skipped as well.
                if (group != null && group.groupId != fromGroupId) {
                    groups.add(group);
                }
            }
        }
        adapter = new GroupChatListAdapter();
        adapter.setData(groups);
        listView.setAdapter(adapter);
        // The empty view follows the filtered list, so a user whose only group is the source group
        // sees it.
        emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Object item = adapter.getItem(position);
            if (item instanceof GroupInfoBean) {
                share((GroupInfoBean) item);
            }
        });
    }

    private void share(GroupInfoBean group) {
        // Each link from chat down to resumeShareBean is checked for null, and any missing part
        // gives null.
        ChatResumeShareBean resume = chat != null && chat.message != null && chat.message.messageBody != null
                ? chat.message.messageBody.resumeShareBean : null;
        if (resume == null) {
            T.ss("数据异常");
            return;
        }
        GroupShareResumeRequest request = new GroupShareResumeRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("分享中");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                T.ss("分享成功");
                ActivityNavigator.finish((Context) SharePositionResumeFromGroupActivity.this);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // Only the target group id and the resume's expectId go into the request.
        request.groupId = group.groupId;
        request.expectId = resume.expectId;
        HttpExecutor.execute(request);
    }
}
