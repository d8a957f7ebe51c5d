/*
 * Holds a group's profile, settings flags, counts and member and invitee lists. isAdmin checks the
 * signed-in user against adminId.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.data.store.UserManager;

import java.util.List;

public class ServerGroupInfoBean extends BaseServerBean {
    public float version;
    public long groupId;
    public String name;
    public int type;
    public String typeName;
    public String avatarUrl;
    public String notice;
    public String introduction;
    public int flag;
    public long adminId;
    public int count;
    public int watch;
    public int silent;
    public int internal;
    public int source;
    public int inviteeCount;
    public List<ServerGroupMemberBean> members;
    public List<ServerGroupMemberBean> invitees;

    public boolean isAdmin() {
        // Compares the id from UserManager.getUid with adminId on each call, so the result follows
        // whoever is signed in at the time.
        return UserManager.getUid() == this.adminId;
    }
}
