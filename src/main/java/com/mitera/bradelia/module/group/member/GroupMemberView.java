/*
 * View contract for a member list screen: show the member rows and set the screen title.
 */
package com.mitera.bradelia.module.group.member;

import com.mitera.bradelia.common.BaseView;
import com.mitera.bradelia.data.db.entry.GroupMemberBean;

import java.util.List;

public interface GroupMemberView extends BaseView {
    void showMembers(List<GroupMemberBean> members);
    void setTitle(String title);
}
