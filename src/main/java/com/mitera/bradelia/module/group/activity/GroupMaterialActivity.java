/*
 * Shows a group's material through a GroupJoinPresenter, which receives this screen as its
 * GroupInfoView; the showLoading, hideLoading and showGroupInfo methods of that view are
 * implemented here. The group id comes from the "groupId" extra and defaults to 0. The presenter
 * keeps the id, and showGroupInfo reads it back to wire up the member, invitee and join actions.
 */
package com.mitera.bradelia.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.module.group.manager.GroupMemberNavigator;
import com.mitera.bradelia.module.group.member.GroupInfoView;
import com.mitera.bradelia.module.group.member.GroupJoinPresenter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerGroupInfoBean;

/**
 * The "群资料" screen: the group's material from the server, its members (the admin manages them),
 * the invitees waiting to join, and joining the group for one who is not yet in it.
 */
public class GroupMaterialActivity extends BaseActivity implements GroupInfoView {
    private GroupJoinPresenter presenter;

    public static void start(Context context, long groupId, int source) {
        Intent intent = new Intent(context, GroupMaterialActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("source", source);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_material);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("群资料");
        titleView.setBackClickListener(v -> ActivityNavigator.finishActivity((Context) this));
        presenter = new GroupJoinPresenter(this, this);
        presenter.setGroupId(getIntent().getLongExtra("groupId", 0));
        // setGroupId is called before the load so that the presenter holds the id that
        // showGroupInfo later reads back through getGroupId.
        presenter.loadGroupMaterial();
    }

    @Override
    public void showLoading() {
        showProgressDialog("加载中");
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showGroupInfo(ServerGroupInfoBean group) {
        // A null group leaves the screen as laid out. Each call rebinds every listener, replacing
        // those from any earlier call.
        if (group == null) {
            return;
        }
        long groupId = presenter.getGroupId();
        ((SimpleDraweeView) findViewById(R.id.iv_avatar)).setImageURI(group.avatarUrl);
        ((MTextView) findViewById(R.id.tv_name)).setText(group.name);
        ((MTextView) findViewById(R.id.tv_intro)).setText(group.introduction);
        MTextView members = findViewById(R.id.tv_members);
        members.setText("群成员（" + group.count + "）");
        // The choice is made at tap time from this group bean: an admin gets the member management
        // screen, and anyone else gets the plain member list.
        members.setOnClickListener(v -> {
            if (group.isAdmin()) {
                GroupMemberNavigator.openMemberManage(this, groupId);
            } else {
                GroupMemberNavigator.openMemberList(this, groupId);
            }
        });
        MTextView invitees = findViewById(R.id.tv_invitees);
        invitees.setText(getString(R.string.wiat_join_member_with_count, group.inviteeCount));
        // The invitee line is hidden when the count is zero or less. For example, a count of 3
        // shows it and a count of 0 hides it.
        invitees.setVisibility(group.inviteeCount > 0 ? View.VISIBLE : View.GONE);
        invitees.setOnClickListener(v -> GroupInviteesListActivity.start(this, groupId));
        View join = findViewById(R.id.btn_join);
        // The join button is offered only when GroupDataManager has no stored info for this group;
        // a stored group hides it.
        join.setVisibility(GroupDataManager.getInstance().getGroupInfo(groupId) == null ? View.VISIBLE : View.GONE);
        join.setOnClickListener(v -> presenter.joinGroup());
    }
}
