/*
 * Shows the user's own groups above two pageable discovery lists, the groups the user was invited
 * to and those that may interest them. Local groups from GroupDataManager feed myGroupsAdapter.
 * Invitations and interests are fetched page by page into lists that the discover adapter holds by
 * reference, and refreshDiscover redraws them. The static groupsChanged flag, raised by
 * onGroupJoined, makes the next onResume reload everything once. A join from the discover list
 * goes through GroupJoinPresenter, raises the flag and opens the chat; the empty view shows only
 * while both adapters have no rows.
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
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.module.group.adapter.GroupChatListAdapter;
import com.mitera.bradelia.module.group.adapter.GroupDiscoverListAdapter;
import com.mitera.bradelia.module.group.chat.GroupActionListener;
import com.mitera.bradelia.module.group.member.GroupJoinPresenter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetGroupContactListResponse;
import net.bradelia.api.GetInterestGroupContactListRequest;
import net.bradelia.api.GetInvitedGroupContactListRequest;
import net.bradelia.api.JoinGroupChatResponse;
import net.bradelia.api.bean.ServerGroupInfoBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 群聊 -- the group entry of the message tab: the groups the user is in (tap opens the chat) and
 * the groups to discover, those the user was invited to and those that may interest them, each
 * with "view all" for the next pages and a join button.
 */
public class MainGroupActivity extends BaseActivity implements GroupActionListener {
    /** Set when a group was joined elsewhere, so the lists reload when this screen shows again. */
    private static volatile boolean groupsChanged;

    private ListView myGroupsView;
    private ListView discoverView;
    private MTextView emptyView;
    private GroupChatListAdapter myGroupsAdapter;
    private GroupDiscoverListAdapter discoverAdapter;

    /**
     * The same list objects are handed to the discover adapter, and the loaders clear or append to
     * them in place rather than replacing them.
     */
    private final List<GroupInfoBean> invitations = new ArrayList<>();
    private final List<GroupInfoBean> interests = new ArrayList<>();
    /**
     * Taken from the last successful response of each list and passed to the adapter with the
     * lists; both start false.
     */
    private boolean hasMoreInvitations;
    private boolean hasMoreInterests;
    /**
     * The last page loaded successfully, starting at 1. "View all" asks for page + 1, and the
     * field moves only in onSuccess, so after a failed load the same next page is requested again.
     */
    private int invitationPage = 1;
    private int interestPage = 1;

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, new Intent(context, MainGroupActivity.class));
    }

    /** A group was joined: the group screen reloads its lists when it shows again. */
    public static void onGroupJoined() {
        // Volatile and static, so a join seen by any instance is picked up by the next onResume of
        // whichever instance shows.
        groupsChanged = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_group);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setDefaultBackAction();
        titleView.setTitle(getString(R.string.string_main_group_title));
        emptyView = findViewById(R.id.tv_empty);

        myGroupsView = findViewById(R.id.lv_my_groups);
        myGroupsAdapter = new GroupChatListAdapter();
        myGroupsView.setAdapter(myGroupsAdapter);
        myGroupsView.setOnItemClickListener((parent, view, position, id) -> {
            // getItem returns Object; the instanceof check also skips null and any row that is not
            // a group.
            Object item = myGroupsAdapter.getItem(position);
            if (item instanceof GroupInfoBean) {
                GroupChatActivity.start(this, ((GroupInfoBean) item).groupId);
            }
        });

        discoverView = findViewById(R.id.lv_discover_groups);
        // The two false values are the starting hasMore flags; the lists are still empty here and
        // fill as the loads return.
        discoverAdapter = new GroupDiscoverListAdapter(this, invitations, false, interests, false, this);
        discoverView.setAdapter(discoverAdapter);

        // Cleared before the first load so the onResume that follows onCreate does not load
        // everything a second time.
        groupsChanged = false;
        showMyGroups();
        loadInvitations(1);
        loadInterests(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (groupsChanged) {
            // Cleared before reloading so one join causes exactly one reload.
            groupsChanged = false;
            showMyGroups();
            loadInvitations(1);
            loadInterests(1);
        }
    }

    @SuppressWarnings("unchecked")
    private void showMyGroups() {
        List<GroupInfoBean> groups = GroupDataManager.getInstance().getGroups();
        // A copy is handed over so the adapter does not share GroupDataManager's list; a null
        // result becomes an empty list.
        myGroupsAdapter.setData(groups == null ? new ArrayList<>() : new ArrayList<>(groups));
        updateEmpty();
    }

    private void updateEmpty() {
        // The empty view needs both sections empty; one row in either list hides it.
        boolean empty = myGroupsAdapter.getCount() == 0 && discoverAdapter.getCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void refreshDiscover() {
        // setData gets the same list objects each time along with the current hasMore flags, and
        // notifyDataSetChanged then redraws the rows.
        discoverAdapter.setData(invitations, hasMoreInvitations, interests, hasMoreInterests);
        discoverAdapter.notifyDataSetChanged();
        updateEmpty();
    }

    private void loadInvitations(final int page) {
        GetInvitedGroupContactListRequest request = new GetInvitedGroupContactListRequest(new ApiRequestCallback<GetGroupContactListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetGroupContactListResponse> response) {
                GetGroupContactListResponse data = response.data;
                // A response with no data leaves the list, the page number and the hasMore flag as
                // they were.
                if (data == null) {
                    return;
                }
                // Page 1 replaces the list and later pages append: after pages 1 and 2 are shown,
                // a reload of page 1 clears both before adding the new first page.
                if (page <= 1) {
                    invitations.clear();
                }
                invitations.addAll(toGroups(data.groups));
                // The page number advances only here, so it always matches what the list holds.
                invitationPage = page;
                hasMoreInvitations = data.hasMore();
                refreshDiscover();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.page = page;
        HttpExecutor.execute(request);
    }

    private void loadInterests(final int page) {
        GetInterestGroupContactListRequest request = new GetInterestGroupContactListRequest(new ApiRequestCallback<GetGroupContactListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetGroupContactListResponse> response) {
                GetGroupContactListResponse data = response.data;
                if (data == null) {
                    return;
                }
                if (page <= 1) {
                    interests.clear();
                }
                // Same flow as loadInvitations, applied to the interest list and its own page and
                // flag.
                interests.addAll(toGroups(data.groups));
                interestPage = page;
                hasMoreInterests = data.hasMore();
                refreshDiscover();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.page = page;
        HttpExecutor.execute(request);
    }

    /**
     * Converts server beans to GroupInfoBean, skipping null entries; a null or empty input gives a
     * new empty list.
     */
    private static List<GroupInfoBean> toGroups(List<ServerGroupInfoBean> servers) {
        List<GroupInfoBean> groups = new ArrayList<>();
        if (LList.isEmpty(servers)) {
            return groups;
        }
        for (ServerGroupInfoBean server : servers) {
            if (server != null) {
                groups.add(GroupInfoBean.fromServerGroupInfoBean(server));
            }
        }
        return groups;
    }

    /** "View all" of a section: 1 loads the next page of invitations, 2 of interest groups. */
    @Override
    public void onViewAllClick(int type) {
        // Types other than 1 and 2 are ignored. With invitationPage at 2, a tap on the invitations
        // section loads page 3.
        if (type == 1) {
            loadInvitations(invitationPage + 1);
        } else if (type == 2) {
            loadInterests(interestPage + 1);
        }
    }

    @Override
    public void onJoinGroup(final GroupInfoBean group, int checkType) {
        if (group == null) {
            return;
        }
        GroupJoinPresenter.joinGroupChat(group.groupId, new ApiRequestCallback<JoinGroupChatResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("加载中");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onSuccess(HttpResponse2<JoinGroupChatResponse> response) {
                // Raising the flag makes the lists reload when this screen resumes after the user
                // leaves the opened chat.
                onGroupJoined();
                GroupChatActivity.start(MainGroupActivity.this, group.groupId);
            }
        });
    }

    /** The chat bar's events do not reach this screen, which has no chat bar. */
    @Override
    public void onCommonWordClick() {
    }

    @Override
    public void onQuickReplySent(String message) {
    }

    @Override
    public void onMorePanelOpen() {
    }
}
