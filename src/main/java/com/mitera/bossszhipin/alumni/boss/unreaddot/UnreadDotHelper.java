package com.mitera.bossszhipin.alumni.boss.unreaddot;

import android.view.View;
import android.widget.TextView;

import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.store.GroupDataManager;

/**
 * Shows the unread state of an alumni group chat, read from the stored group's noneReadCount.
 */
public final class UnreadDotHelper {

    private UnreadDotHelper() {
    }

    /** Unread messages of the stored group, 0 when the group is not stored. */
    public static int getUnreadCount(long groupId) {
        GroupInfoBean group = GroupDataManager.getInstance().getGroupInfo(groupId);
        return group == null ? 0 : Math.max(0, group.noneReadCount);
    }

    /** The dot is visible while the group has unread messages. */
    public static void showDot(View dot, long groupId) {
        if (dot == null) {
            return;
        }
        dot.setVisibility(getUnreadCount(groupId) > 0 ? View.VISIBLE : View.GONE);
    }

    /** The badge shows the unread count ("99+" above 99), hidden at 0. */
    public static void showCount(TextView badge, long groupId) {
        if (badge == null) {
            return;
        }
        int count = getUnreadCount(groupId);
        if (count <= 0) {
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(View.VISIBLE);
    }
}
