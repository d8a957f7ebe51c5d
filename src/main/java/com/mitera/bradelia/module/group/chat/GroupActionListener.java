package com.mitera.bradelia.module.group.chat;

import com.mitera.bradelia.data.db.entry.GroupInfoBean;

/**
 * What the group screens hear from the chat bar and the group lists: the common-words and more
 * panels, a quick reply, "view all" of a list (1 invited, 2 interesting) and joining a group
 * (check type 0 plain, 1 invited, 2 interesting).
 */
public interface GroupActionListener {
    void onCommonWordClick();

    void onQuickReplySent(String message);

    void onMorePanelOpen();

    void onViewAllClick(int type);

    void onJoinGroup(GroupInfoBean group, int checkType);
}
