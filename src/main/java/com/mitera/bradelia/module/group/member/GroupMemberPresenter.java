/*
 * Loads a group's member list through GroupDataManager, shapes it for display, and runs the list's
 * actions: returning a picked member to the caller, opening a member's profile, transferring the
 * admin role, and removing a member. Shaping happens in loadMembers. The current user is dropped
 * in list modes 1 and 4. The member GroupAdminHelper reports as admin gets the prefix "群主". The
 * list is then ordered by prefix, with "#" entries moved to the end. listMode also picks the
 * title. The groupId given to setGroupId drives owner marking and profile navigation, while
 * loadMembers takes its own id. Actions that finish the screen hand results back through
 * setResult.
 */
package com.mitera.bradelia.module.group.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.store.GroupDataCallback;
import com.mitera.bradelia.data.store.GroupDataManager;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.boss.activity.BossHomePageActivity2;
import com.mitera.bradelia.module.boss.activity.GeekHomePageActivity;
import com.mitera.bradelia.module.group.util.GroupAdminHelper;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import net.bradelia.api.GroupAdminTransferRequest;
import net.bradelia.api.GroupAdminTransferResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

public class GroupMemberPresenter {
    private Activity activity;
    private GroupMemberView view;
    /**
     * One list instance is reused: it is cleared and refilled on each load, and the same object is
     * passed to showMembers.
     */
    private List<GroupMemberBean> members = new ArrayList<>();
    /**
     * Only modes 1 and 4 change behaviour here. Both drop the current user, and 4 also forces the
     * transfer title.
     */
    private int listMode;
    private long groupId;

    public GroupMemberPresenter(Activity activity, GroupMemberView view) {
        this.activity = activity;
        this.view = view;
    }

    public void setListMode(int mode) {
        this.listMode = mode;
    }

    public void setGroupId(long id) {
        this.groupId = id;
    }

    /**
     * The groupId parameter selects which members load, but markOwner uses the field set by
     * setGroupId, so set both to the same group.
     */
    public void loadMembers(final long groupId, int memberType) {
        view.showProgressDialog("正在获取列表");
        GroupDataManager.getInstance().loadGroupMembers(groupId, memberType, new GroupDataCallback<List<GroupMemberBean>>() {

            @Override
            public void onSuccess(List<GroupMemberBean> data) {
                view.dismissProgressDialog();
                members.clear();
                if (!LList.isEmpty(data)) {
                    // Takes out the current user before marking and sorting, so the user cannot
                    // receive the owner prefix or count in the title.
                    removeSelf(data);
                    members.addAll(sortMembers(markOwner(data)));
                }
                view.showMembers(members);
                // Counted after filtering. In mode 1, 6 loaded members including the current user
                // give a title count of 5.
                String title = buildTitle(LList.getCount(members));
                view.setTitle(title);
            }

            @Override
            public void onFailed(HttpError error) {
                view.dismissProgressDialog();
                T.ss(error.getErrorReason());
                // On failure the list is emptied and pushed to the view, so it shows no rows
                // rather than stale ones.
                members.clear();
                view.showMembers(members);
            }
        });
    }

    /**
     * Only the first member that isGroupAdmin accepts for the field groupId has its prefix
     * overwritten with "群主"; the loop then stops, so at most one member is marked.
     */
    private List<GroupMemberBean> markOwner(List<GroupMemberBean> members) {
        if (members != null) {
            for (GroupMemberBean member : members) {
                if (member == null) {
                    continue;
                }
                if (GroupAdminHelper.isGroupAdmin(groupId, member)) {
                    member.prefix = "群主";
                    break;
                }
            }
        }
        return members;
    }

    /**
     *
     * 根据 prefix 来排序，将不是A-Z字母的放最后
     */
    private List<GroupMemberBean> sortMembers(List<GroupMemberBean> members) {
        // Entries with a null or empty prefix sort first, then "群主", then the rest by
        // String.compareTo on UTF-16 units. For example, prefixes "B", "", "群主", "A" become "",
        // "群主", "A", "B". Because "#" is a lower code unit than letters, compareTo alone would put
        // it before "A".
        Collections.sort(members, new Comparator<GroupMemberBean>() {
            @Override
            public int compare(GroupMemberBean lhs, GroupMemberBean rhs) {
                boolean lhsEmpty = lhs == null || TextUtils.isEmpty(lhs.prefix);
                boolean rhsEmpty = rhs == null || TextUtils.isEmpty(rhs.prefix);
                if (lhsEmpty || rhsEmpty) {
                    return lhsEmpty == rhsEmpty ? 0 : (lhsEmpty ? -1 : 1);
                }
                if ("群主".equals(lhs.prefix)) {
                    return "群主".equals(rhs.prefix) ? 0 : -1;
                }
                if ("群主".equals(rhs.prefix)) {
                    return 1;
                }
                return lhs.prefix.compareTo(rhs.prefix);
            }
        });
        // Moves each "#" entry to the end, keeping their sorted relative order. Removing through
        // the iterator avoids a ConcurrentModificationException.
        List<GroupMemberBean> otherList = new ArrayList<>();
        Iterator<GroupMemberBean> itos = members.iterator();
        GroupMemberBean next = null;
        while (itos.hasNext()) {
            next = itos.next();
            if (next != null) {
                if (LText.equal(next.prefix, "#")) {
                    otherList.add(next);
                    itos.remove();
                }
            }
        }
        members.addAll(otherList);

        // A second pass: each removeSelf call removes at most one entry, so a duplicate self entry
        // is also dropped here.
        return removeSelf(members);
    }

    private String buildTitle(int count) {

        // Mode 4 always uses the host transfer title, whatever the count.
        if (listMode == 4) {
            return activity.getString(R.string.string_member_list_title_host_transfer);
        }

        // With 0 members the plain title is used. With 5, the count is formatted into the string
        // resource.
        if (count <= 0) {
            return activity.getString(R.string.string_group_member_list_title);
        }

        return activity.getString(R.string.string_group_member_list_title_with_count, count);
    }

    private List<GroupMemberBean> removeSelf(List<GroupMemberBean> members) {
        if (listMode == 1 || listMode == 4) {
            Iterator<GroupMemberBean> iterator = members.iterator();
            while (iterator.hasNext()) {
                GroupMemberBean member = iterator.next();
                // Matches on UserManager.getUid() and removes only the first match.
                if (member != null && member.userId == UserManager.getUid()) {
                    iterator.remove();
                    break;
                }
            }
        }
        return members;
    }

    /**
     * Reuses the intent that launched the activity as the result, so its original extras travel
     * back alongside the selected member.
     */
    public void returnSelectedMember(GroupMemberBean data) {
        Intent selectedData = activity.getIntent();
        selectedData.putExtra(ConfigKeys.dataEntity, data);
        activity.setResult(Activity.RESULT_OK, selectedData);
        ActivityNavigator.finish((Context) activity);
    }

    public void openMemberHomePage(GroupMemberBean data) {
        // Certified members open BossHomePageActivity2 and all others open GeekHomePageActivity.
        // Both get the presenter's groupId, not data.groupId.
        if(data.isCertificate()) {
            BossHomePageActivity2.launchInGroup(activity, data.userId, groupId, 6);
        } else {
            GeekHomePageActivity.startWithGroup(activity, data.userId, groupId, 6);
        }
    }

    /**
     * Uses the member's own groupId rather than the presenter field.
     */
    public void transferAdmin(final GroupMemberBean member) {
        GroupAdminTransferRequest request = new GroupAdminTransferRequest(new ApiRequestCallback<GroupAdminTransferResponse>() {
            @Override
            public void onStart() {
                view.showProgressDialog("正在处理中");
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
            public void onSuccess(HttpResponse2<GroupAdminTransferResponse> response) {
                // The cached group's adminId is updated only if the group is cached. The chosen
                // member is returned to the caller either way.
                GroupInfoBean groupInfoBean = GroupDataManager.getInstance().getGroupInfo(member.groupId);
                if (groupInfoBean != null) {
                    groupInfoBean.adminId = member.userId;
                    GroupDataManager.getInstance().saveGroupInfo(groupInfoBean);
                }
                Intent intent = activity.getIntent();
                intent.putExtra(ConfigKeys.dataEntity, member);
                activity.setResult(Activity.RESULT_OK, intent);
                ActivityNavigator.finish((Context) activity);
            }
        });
        request.groupId = member.groupId;
        request.userId = member.userId;
        HttpExecutor.execute(request);
    }

    public void removeMember(final GroupMemberBean member) {
        // GroupDataCallback has no start hook, so the dialog opens here and each outcome closes
        // it.
        view.showProgressDialog("提交中");
        GroupDataManager.requestRemoveMember(member.groupId, member.userId, new GroupDataCallback<SuccessResponse>() {

            @Override
            public void onSuccess(SuccessResponse data) {
                view.dismissProgressDialog();
                T.ss("移除成功");
                // The local member record is deleted only after the server confirms the removal.
                GroupDataManager.getInstance().deleteGroupMember(member.groupId, member.userId);
                activity.setResult(Activity.RESULT_OK);
                ActivityNavigator.finish((Context) activity);
            }

            @Override
            public void onFailed(HttpError error) {
                view.dismissProgressDialog();
                T.ss(error.getErrorReason());
            }
        });
    }

    public int getListMode() {
        return listMode;
    }
}
