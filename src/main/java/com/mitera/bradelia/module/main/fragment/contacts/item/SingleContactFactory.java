package com.mitera.bradelia.module.main.fragment.contacts.item;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.EventTracker;
import com.zalsara.lbase.util.LText;

/**
 * Tracking for the rows of single chats in the contact list.
 */
final class SingleContactFactory {

    private SingleContactFactory() {
    }

    /**
     * Logs the opening of a chat from a contact row: p the friend id, p2 the row position, p3 the
     * contact's index, p4 the search keyword when the list is filtered by one.
     */
    static void logDetailEvent(ContactBean bean, int position, int index, String keyword) {
        if (bean == null) {
            return;
        }
        EventTracker.obtain().action("f2-chat-click-detail")
                .secId(bean.securityId)
                .param("p", String.valueOf(bean.friendId))
                .param("p2", String.valueOf(position))
                .param("p3", String.valueOf(index))
                .param("p4", LText.empty(keyword) ? "" : keyword)
                .send();
    }
}
