/*
 * Filters and orders group members. Null entries and entries with a non-positive group or user id
 * are dropped. The rest are sorted with admins first, then by ascending addTime. The result is a
 * new list; null or empty input is returned as it was given.
 */
package com.mitera.bradelia.module.group.util;

import com.mitera.bradelia.data.db.entry.GroupMemberBean;
import com.mitera.bradelia.utils.ListSorter;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 群成员排序
 * A1：如果为管理员则排在最前面
 * A2：否则配按照添加的顺序
 * */
public final class GroupMemberSorter {

    /**
     * 群成员排序
     * A1：如果为管理员则排在最前面
     * A2：否则配按照添加的顺序
     *
     * @param members 群成员列表
     * */
    public static List<GroupMemberBean> sortGroupMembers(List<GroupMemberBean> members) {
        if (LList.isEmpty(members)) {
            return members;
        }

        // For example, a member with userId 0 or groupId -1 is left out of the result.
        List<GroupMemberBean> lstTrueMember = new ArrayList<>();
        for (GroupMemberBean member : members) {
            if (member != null && member.groupId > 0 && member.userId > 0) {
                lstTrueMember.add(member);
            }
        }

        // For example, an admin with addTime 300 precedes a non-admin with addTime 100. Two
        // non-admins with addTime 200 and 100 end up as 100, then 200.
        ListSorter.sort(lstTrueMember, new Comparator<GroupMemberBean>() {
            @Override
            public int compare(GroupMemberBean leftMember, GroupMemberBean rightMember) {
                if (leftMember == null) {
                    return -1;
                } else if (rightMember == null) {
                    return -1;
                }

                boolean leftAdmin = isAdminMember(leftMember);
                boolean rightAdmin = isAdminMember(rightMember);
                if (leftAdmin && !rightAdmin) {
                    return -1;
                } else if (rightAdmin && !leftAdmin) {
                    return 1;
                }

                // The signed difference is reduced to -1, 0 or 1.
                long compared = leftMember.addTime - rightMember.addTime;
                if (compared < 0) {
                    return -1;
                } else if (compared > 0) {
                    return 1;
                }
                return 0;
            }
        });

        return lstTrueMember;
    }

    /**
     * The admin check uses the member's own groupId.
     */
    private static boolean isAdminMember(GroupMemberBean member) {
        return GroupAdminHelper.isGroupAdmin(member.groupId, member);
    }
}
