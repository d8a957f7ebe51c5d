package com.mitera.bradelia.module.group.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.module.group.adapter.GroupMemberListAdapter;
import com.mitera.bradelia.module.group.manager.GroupMemberNavigator;
import com.mitera.bradelia.module.group.member.GroupMemberPresenter;
import com.mitera.bradelia.module.group.member.GroupMemberView;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * The members of a group, opened through {@link GroupMemberNavigator}. What a tap on a member does
 * follows the action type: 0 and 3 open the member's home page, 1 returns the member as the
 * result, 2 removes the member from the group and 4 hands the admin role to the member.
 */
public class GroupMemberListActivity extends BaseActivity implements GroupMemberView {
    /** Only shows the members. */
    public static final int ACTION_VIEW = 0;
    /** Picks a member as the result. */
    public static final int ACTION_SELECT = 1;
    /** Removes the tapped member. */
    public static final int ACTION_REMOVE = 2;
    /** Shows the members from the group settings. */
    public static final int ACTION_SETTINGS = 3;
    /** Hands the admin role to the tapped member. */
    public static final int ACTION_TRANSFER = 4;

    private AppTitleView titleView;
    private RecyclerView listView;
    private MTextView emptyView;
    private GroupMemberPresenter presenter;
    private GroupMemberListAdapter adapter;
    private List<GroupMemberBean> shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_list);
        long groupId = getIntent().getLongExtra(GroupMemberNavigator.EXTRA_GROUP_ID, 0);
        int infoType = getIntent().getIntExtra(GroupMemberNavigator.EXTRA_INFO_TYPE, 1);
        int actionType = getIntent().getIntExtra(GroupMemberNavigator.EXTRA_GROUP_ACTION_TYPE, ACTION_VIEW);

        titleView = findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        titleView.setTitle(getString(R.string.string_group_member_list_title));
        emptyView = findViewById(R.id.tv_empty);
        listView = findViewById(R.id.rv_list);
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        presenter = new GroupMemberPresenter(this, this);
        presenter.setListMode(actionType);
        presenter.setGroupId(groupId);
        presenter.loadMembers(groupId, infoType);
    }

    @Override
    public void showMembers(List<GroupMemberBean> members) {
        emptyView.setVisibility(LList.isEmpty(members) ? View.VISIBLE : View.GONE);
        if (adapter == null || shown != members) {
            shown = members;
            adapter = new GroupMemberListAdapter(this, members);
            adapter.setOnMemberClickListener(this::onMemberClick);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setTitle(String title) {
        titleView.setTitle(title);
    }

    private void onMemberClick(GroupMemberBean member) {
        switch (presenter.getListMode()) {
            case ACTION_SELECT:
                presenter.returnSelectedMember(member);
                break;
            case ACTION_REMOVE:
                presenter.removeMember(member);
                break;
            case ACTION_TRANSFER:
                presenter.transferAdmin(member);
                break;
            default:
                presenter.openMemberHomePage(member);
                break;
        }
    }
}
