package com.mitera.bradelia.data.store;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Orders contact and group lists the way the chat lists show them: pinned first, then the newest
 * chat first. Lists are sorted in place and returned.
 */
public class ContactSorter {

    private static final Comparator<ContactBean> CONTACTS = new Comparator<ContactBean>() {
        @Override
        public int compare(ContactBean a, ContactBean b) {
            if (a == b) {
                return 0;
            }
            if (a == null) {
                return 1;
            }
            if (b == null) {
                return -1;
            }
            if (a.isTop != b.isTop) {
                return a.isTop ? -1 : 1;
            }
            return Long.compare(time(b.lastChatTime, b.updateTime), time(a.lastChatTime, a.updateTime));
        }
    };

    private static final Comparator<GroupInfoBean> GROUPS = new Comparator<GroupInfoBean>() {
        @Override
        public int compare(GroupInfoBean a, GroupInfoBean b) {
            if (a == b) {
                return 0;
            }
            if (a == null) {
                return 1;
            }
            if (b == null) {
                return -1;
            }
            if (a.isTop != b.isTop) {
                return a.isTop ? -1 : 1;
            }
            return Long.compare(time(b.lastChatTime, b.updateTime), time(a.lastChatTime, a.updateTime));
        }
    };

    private static long time(long lastChat, long update) {
        return lastChat > 0 ? lastChat : update;
    }

    /** Sorts the contacts in place (pinned, then newest chat first) and returns the list. */
    public static List<ContactBean> sortByLastChat(List<ContactBean> contacts) {
        if (contacts != null && contacts.size() > 1) {
            Collections.sort(contacts, CONTACTS);
        }
        return contacts;
    }

    /** Sorts the groups in place (pinned, then newest chat first) and returns the list. */
    public static List<GroupInfoBean> sortGroups(List<GroupInfoBean> groups) {
        if (groups != null && groups.size() > 1) {
            Collections.sort(groups, GROUPS);
        }
        return groups;
    }
}
