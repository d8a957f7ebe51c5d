package com.mitera.bradelia.data.store;

import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.db.entry.GroupUserCardBean;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.zalsara.lbase.orm.db.DataBase;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;
import com.zalsara.lbase.util.L;

import net.bradelia.api.GetGroupMemberInfoRequest;
import net.bradelia.api.GetGroupMemberInfoResponse;
import net.bradelia.api.GetGroupMemberListRequest;
import net.bradelia.api.GetGroupMemberListResponse;
import net.bradelia.api.GetUserGroupCardRequest;
import net.bradelia.api.GetUserGroupCardResponse;
import net.bradelia.api.GroupInfoRequest;
import net.bradelia.api.GroupInfoResponse;
import net.bradelia.api.GroupRemoveMemberRequest;
import net.bradelia.api.HideGroupRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's group chats: their facts, members and the user's own group card. Groups
 * and members are stored in the app database (tables GroupInfo and GroupMember) and kept in
 * memory for the current user; the server's copies are fetched with the group requests.
 */
public class GroupDataManager {

    private static final String TAG = "GroupDataManager";

    private static final GroupDataManager INSTANCE = new GroupDataManager();

    private List<GroupInfoBean> groups;
    private long loadedUid = -1;
    private GroupUserCardBean userCard;

    private GroupDataManager() {
    }

    public static GroupDataManager getInstance() {
        return INSTANCE;
    }

    private static DataBase db() {
        return App.get().db();
    }

    // ---------------------------------------------------------------- cache

    /** Forgets the groups and card in memory; the next read loads them from the database. */
    public synchronized void clearCache() {
        groups = null;
        loadedUid = -1;
        userCard = null;
    }

    private synchronized List<GroupInfoBean> groups() {
        long uid = UserManager.getUid();
        if (groups == null || uid != loadedUid) {
            List<GroupInfoBean> list = new ArrayList<>();
            if (uid > 0 && App.get() != null) {
                try {
                    list = db().query(new QueryBuilder(GroupInfoBean.class).where("myUid=?", new Object[]{uid}));
                } catch (Exception e) {
                    L.e(TAG, "load groups", e);
                    return list;
                }
            }
            groups = list;
            loadedUid = uid;
        }
        return groups;
    }

    // ---------------------------------------------------------------- groups

    /** The user's groups (hidden ones included), pinned and newest chat first. */
    public synchronized List<GroupInfoBean> getGroupList() {
        return ContactSorter.sortGroups(new ArrayList<>(groups()));
    }

    /** The user's groups that are not hidden, pinned and newest chat first. */
    public synchronized List<GroupInfoBean> getGroups() {
        List<GroupInfoBean> result = new ArrayList<>();
        for (GroupInfoBean g : groups()) {
            if (!g.isHide) {
                result.add(g);
            }
        }
        return ContactSorter.sortGroups(result);
    }

    /** The stored group with this id, null when there is none. */
    public synchronized GroupInfoBean getGroupInfo(long groupId) {
        for (GroupInfoBean g : groups()) {
            if (g.groupId == groupId) {
                return g;
            }
        }
        return null;
    }

    /** The stored group with this id when it belongs to myUid, null otherwise. */
    public synchronized GroupInfoBean getGroupInfo(long groupId, long myUid) {
        GroupInfoBean g = getGroupInfo(groupId);
        return g != null && g.myUid == myUid ? g : null;
    }

    /**
     * The stored group with this id for myUid; when there is none yet, a new bean for it (not
     * stored until saveGroupInfo).
     */
    public synchronized GroupInfoBean loadGroupInfo(long groupId, long myUid) {
        GroupInfoBean g = getGroupInfo(groupId, myUid);
        if (g == null) {
            g = new GroupInfoBean();
            g.groupId = groupId;
            g.myUid = myUid;
        }
        return g;
    }

    /**
     * The group a group chat message was sent to (its toUserId) for myUid, a new bean when there
     * is none stored yet; null for a null message.
     */
    public GroupInfoBean loadGroupInfo(ChatBean chatBean, long myUid) {
        return chatBean == null ? null : loadGroupInfo(chatBean.toUserId, myUid);
    }

    /** Same as loadGroupInfo(chatBean, myUid). */
    public GroupInfoBean getGroupInfo(ChatBean chatBean, long myUid) {
        return loadGroupInfo(chatBean, myUid);
    }

    /**
     * Stores the group for the signed-in user, keeping the chat state of the stored one when the
     * new bean carries none. Returns false for null or when nobody is signed in.
     */
    public synchronized boolean saveGroupInfo(GroupInfoBean group) {
        if (group == null) {
            return false;
        }
        long uid = UserManager.getUid();
        if (uid <= 0) {
            return false;
        }
        group.myUid = uid;
        List<GroupInfoBean> list = groups();
        GroupInfoBean old = null;
        for (GroupInfoBean g : list) {
            if (g.groupId == group.groupId) {
                old = g;
                break;
            }
        }
        if (old != null && old != group) {
            group.id = old.id;
            if (group.lastChatTime <= 0) {
                group.lastChatTime = old.lastChatTime;
                group.lastChatText = old.lastChatText;
                group.noneReadCount = old.noneReadCount;
            }
            list.remove(old);
        }
        if (group.updateTime <= 0) {
            group.updateTime = System.currentTimeMillis();
        }
        if (db().save(group) < 0) {
            return false;
        }
        if (!list.contains(group)) {
            list.add(group);
        }
        return true;
    }

    /** Pins (1) or unpins (0) the group. */
    public synchronized void updateTopState(long groupId, int top) {
        GroupInfoBean g = getGroupInfo(groupId);
        if (g != null) {
            g.isTop = top == 1;
            saveGroupInfo(g);
        }
    }

    /** Notes a new message in the group: its last chat time becomes now. */
    public static void updateLastChat(long groupId, Object chat) {
        GroupDataManager m = getInstance();
        synchronized (m) {
            GroupInfoBean g = m.getGroupInfo(groupId);
            if (g != null) {
                g.lastChatTime = System.currentTimeMillis();
                m.saveGroupInfo(g);
            }
        }
    }

    /** Empties the group's chat state: no last message, nothing unread. */
    public static void clearChat(long groupId, Object chat) {
        GroupDataManager m = getInstance();
        synchronized (m) {
            GroupInfoBean g = m.getGroupInfo(groupId);
            if (g != null) {
                g.lastChatText = "";
                g.noneReadCount = 0;
                m.saveGroupInfo(g);
            }
        }
    }

    /** Removes the group (and its members) from storage. */
    public synchronized void removeGroup(long groupId) {
        GroupInfoBean g = getGroupInfo(groupId);
        if (g != null) {
            db().delete(g);
            groups().remove(g);
        }
        db().delete(GroupMemberBean.class, "groupId=?", new Object[]{groupId});
    }

    // ---------------------------------------------------------------- members

    /** The stored members of the group. */
    public List<GroupMemberBean> getGroupMembers(long groupId) {
        if (App.get() == null) {
            return new ArrayList<>();
        }
        return db().query(new QueryBuilder(GroupMemberBean.class).where("groupId=?", new Object[]{groupId}));
    }

    /** The stored member of the group with this user id, null when there is none. */
    public GroupMemberBean getGroupMember(long groupId, long userId) {
        if (App.get() == null) {
            return null;
        }
        List<GroupMemberBean> list = db().query(new QueryBuilder(GroupMemberBean.class)
                .where("groupId=? AND userId=?", new Object[]{groupId, userId}));
        return list.isEmpty() ? null : list.get(0);
    }

    /** Replaces the stored members of the group. */
    public void saveGroupMembers(long groupId, List<GroupMemberBean> members) {
        db().delete(GroupMemberBean.class, "groupId=?", new Object[]{groupId});
        if (members != null) {
            for (GroupMemberBean m : members) {
                m.groupId = groupId;
                m.id = 0;
                db().save(m);
            }
        }
    }

    /** Deletes the stored member. */
    public void deleteGroupMember(long groupId, long userId) {
        db().delete(GroupMemberBean.class, "groupId=? AND userId=?", new Object[]{groupId, userId});
    }

    // ---------------------------------------------------------------- the user's group card

    /** The user's own group card as last fetched, null before loadUserCard succeeded. */
    public synchronized GroupUserCardBean getUserCard() {
        return userCard;
    }

    /** Fetches the user's own group card; callback (may be null) gets it. */
    public void loadUserCard(final GroupDataCallback<GroupUserCardBean> callback) {
        GetUserGroupCardRequest request = new GetUserGroupCardRequest(new ApiRequestCallback<GetUserGroupCardResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetUserGroupCardResponse> response) {
                GetUserGroupCardResponse data = response.data;
                GroupUserCardBean card = new GroupUserCardBean();
                card.userId = UserManager.getUid();
                if (data != null) {
                    card.name = data.name;
                    card.avatarUrl = data.avatarUrl;
                    card.company = data.company;
                    card.position = data.position;
                    card.initFlag = data.initFlag;
                }
                synchronized (GroupDataManager.this) {
                    userCard = card;
                }
                if (callback != null) {
                    callback.onSuccess(card);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }

            @Override
            public void onComplete() {
            }
        });
        HttpExecutor.execute(request);
    }

    // ---------------------------------------------------------------- server requests

    /** Fetches the groups with these ids and stores them. */
    public void syncGroups(List<Long> groupIds) {
        if (groupIds == null) {
            return;
        }
        for (Long id : groupIds) {
            if (id != null) {
                syncGroup(id, null);
            }
        }
    }

    /** Fetches every stored group again. */
    public void syncAllGroups(GroupDataCallback<GroupInfoBean> callback) {
        List<GroupInfoBean> list = getGroupList();
        if (list.isEmpty()) {
            return;
        }
        for (GroupInfoBean g : list) {
            syncGroup(g.groupId, callback);
        }
    }

    /** Fetches one group and stores it; callback (may be null) gets the stored group. */
    public void syncGroup(final long groupId, final GroupDataCallback<GroupInfoBean> callback) {
        GroupInfoRequest request = new GroupInfoRequest(new ApiRequestCallback<GroupInfoResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GroupInfoResponse> response) {
                GroupInfoBean group = null;
                if (response.data != null && response.data.group != null) {
                    group = GroupInfoBean.fromServerGroupInfoBean(response.data.group);
                    saveGroupInfo(group);
                }
                if (callback != null) {
                    callback.onSuccess(group);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }

            @Override
            public void onComplete() {
            }
        });
        request.groupId = groupId;
        HttpExecutor.execute(request);
    }

    /** Fetches the members of the group and stores them; callback gets them. */
    public void requestGroupMembers(long groupId, GroupDataCallback<List<GroupMemberBean>> callback) {
        loadGroupMembers(groupId, 0, callback);
    }

    /** Fetches the members of the group (infoType says which details) and stores them. */
    public void loadGroupMembers(final long groupId, int infoType, final GroupDataCallback<List<GroupMemberBean>> callback) {
        GetGroupMemberListRequest request = new GetGroupMemberListRequest(new ApiRequestCallback<GetGroupMemberListResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetGroupMemberListResponse> response) {
                List<GroupMemberBean> members = GroupMemberBean.fromServerBeanList(
                        response.data == null ? null : response.data.members, groupId);
                saveGroupMembers(groupId, members);
                if (callback != null) {
                    callback.onSuccess(members);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }

            @Override
            public void onComplete() {
            }
        });
        request.groupId = groupId;
        request.infoType = infoType;
        HttpExecutor.execute(request);
    }

    /** Fetches one member's card in the group. */
    public void requestMemberInfo(long groupId, long userId, final GroupDataCallback<GetGroupMemberInfoResponse> callback) {
        GetGroupMemberInfoRequest request = new GetGroupMemberInfoRequest(new ApiRequestCallback<GetGroupMemberInfoResponse>() {
            @Override
            public void onSuccess(HttpResponse2<GetGroupMemberInfoResponse> response) {
                if (callback != null) {
                    callback.onSuccess(response.data);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }

            @Override
            public void onComplete() {
            }
        });
        request.groupId = groupId;
        request.userId = userId;
        HttpExecutor.execute(request);
    }

    /** Asks the server to remove the member from the group (the admin's action). */
    public static void requestRemoveMember(long groupId, long userId, final GroupDataCallback<SuccessResponse> callback) {
        GroupRemoveMemberRequest request = new GroupRemoveMemberRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                if (callback != null) {
                    callback.onSuccess(response.data);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }

            @Override
            public void onComplete() {
            }
        });
        request.groupId = groupId;
        request.userId = userId;
        HttpExecutor.execute(request);
    }

    /** Hides the group for the user on the server, then removes it here. */
    public static void deleteGroup(final long groupId, long myUid, final GroupDataCallback<SuccessResponse> callback) {
        HideGroupRequest request = new HideGroupRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(HttpResponse2<SuccessResponse> response) {
                getInstance().removeGroup(groupId);
                if (callback != null) {
                    callback.onSuccess(response.data);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }

            @Override
            public void onComplete() {
            }
        });
        request.groupId = groupId;
        HttpExecutor.execute(request);
    }
}
