package com.mitera.bradelia.data.db.entry;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;

import net.bradelia.api.bean.ServerGroupMemberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A member of a group chat, as stored in the GroupMember table.
 */
@Table("GroupMember")
public class GroupMemberBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public long groupId;
    public long userId;
    public String name;
    public String company;
    public String position;
    public int identity;
    /** 1 when the member is certified. */
    public int certification;
    public String avatarUrl;
    /** Label shown before the name, e.g. "群主". */
    public String prefix;
    public int isAdmin;
    public long addTime;
    public int gender;

    /** True when the member is certified. */
    public boolean isCertificate() {
        return certification == 1;
    }

    /** Member beans of the group from the server's members; null entries are skipped. */
    public static List<GroupMemberBean> fromServerBeanList(List<ServerGroupMemberBean> servers, long groupId) {
        List<GroupMemberBean> list = new ArrayList<>();
        if (servers == null) {
            return list;
        }
        for (ServerGroupMemberBean s : servers) {
            if (s == null) {
                continue;
            }
            GroupMemberBean m = new GroupMemberBean();
            m.groupId = groupId;
            m.userId = s.userId;
            m.name = s.name;
            m.company = s.company;
            m.position = s.position;
            m.identity = s.identity;
            m.certification = s.certification;
            m.avatarUrl = s.avatarUrl;
            m.prefix = s.prefix;
            m.isAdmin = s.isAdmin;
            m.addTime = s.addTime;
            m.gender = s.gender;
            list.add(m);
        }
        return list;
    }
}
