package com.mitera.bradelia.data.db.entry;

import com.mitera.bradelia.base.BaseEntity;
import com.zalsara.lbase.orm.db.annotation.Table;

import net.bradelia.api.bean.ServerGroupInfoBean;

/**
 * A group chat the signed-in user is in, as stored in the GroupInfo table: the group's facts from
 * the server plus the chat state (last message, unread count, pinned, hidden).
 */
@Table("GroupInfo")
public class GroupInfoBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /** The signed-in user this group row belongs to. */
    public long myUid;
    public long groupId;
    public String name;
    public int type;
    public String typeName;
    public String avatarUrl;
    public String notice;
    public String introduction;
    public long adminId;
    /** Number of members. */
    public int count;
    /** 1 for an internal group. */
    public int internal;
    public int source;
    public int silent;
    /** Pinned to the top of the chat list. */
    public boolean isTop;
    /** Hidden from the chat list until a new message arrives. */
    public boolean isHide;
    /** Title of the source the group was joined from. */
    public String fromSource;

    public String lastChatText;
    public long lastChatTime;
    public long updateTime;
    public int noneReadCount;

    /** A group bean with the server's facts of the group (null for null). */
    public static GroupInfoBean fromServerGroupInfoBean(ServerGroupInfoBean server) {
        if (server == null) {
            return null;
        }
        GroupInfoBean bean = new GroupInfoBean();
        bean.groupId = server.groupId;
        bean.name = server.name;
        bean.type = server.type;
        bean.typeName = server.typeName;
        bean.avatarUrl = server.avatarUrl;
        bean.notice = server.notice;
        bean.introduction = server.introduction;
        bean.adminId = server.adminId;
        bean.count = server.count;
        bean.internal = server.internal;
        bean.source = server.source;
        bean.silent = server.silent;
        bean.isTop = server.watch == 1;
        bean.updateTime = System.currentTimeMillis();
        return bean;
    }
}
