package com.mitera.bradelia.module.group.util;

import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.data.store.GroupDataManager;

/**
 * Tells whether a member is the admin (群主) of a group: the locally stored group's adminId
 * decides; without a stored group, the member's own admin flag does.
 */
public final class GroupAdminHelper {

    private GroupAdminHelper() {
    }

    /** Whether userId is the admin of the group groupId. */
    public static boolean isAdmin(long groupId, long userId) {
        if (userId <= 0) {
            return false;
        }
        GroupInfoBean group = GroupDataManager.getInstance().getGroupInfo(groupId);
        if (group != null && group.adminId > 0) {
            return group.adminId == userId;
        }
        GroupMemberBean member = GroupDataManager.getInstance().getGroupMember(groupId, userId);
        return member != null && member.isAdmin == 1;
    }

    /** Whether member is the admin of the group groupId. */
    public static boolean isGroupAdmin(long groupId, GroupMemberBean member) {
        if (member == null) {
            return false;
        }
        GroupInfoBean group = GroupDataManager.getInstance().getGroupInfo(groupId);
        if (group != null && group.adminId > 0) {
            return group.adminId == member.userId;
        }
        return member.isAdmin == 1;
    }
}
