package com.mitera.bradelia.module.main.fragment.contacts.helper;

import android.content.Context;
import android.view.View;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.module.main.adapter.ContactListAdapter;
import com.mitera.bradelia.module.main.fragment.manager.OperateInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The greetings list of the job seeker's contacts: contacts who only greeted so far (friend
 * stage 0). Pinned ones come first; collapsed, only the first TOP_FOLDED_COUNT of them show and
 * a long press on the last one shown expands them.
 */
public class HelloContactManager implements ContactsCallbacks.ContactItemListener {
    /** Pinned greetings shown while folded. */
    public static final int TOP_FOLDED_COUNT = 3;

    private final Context context;
    /** True while all pinned greetings show. */
    public boolean expanded;
    private ContactListAdapter.OnExpandOrCombineListener expandListener;

    public HelloContactManager(Context context) {
        this.context = context;
    }

    public void setOnExpandTopContactListener(ContactListAdapter.OnExpandOrCombineListener listener) {
        this.expandListener = listener;
    }

    private static boolean isHello(ContactBean contact) {
        return contact != null && !OperateInterface.isOperateUser(contact.friendId)
                && !contact.isGroup() && contact.fridendStage == 0;
    }

    private static List<ContactBean> getAllTop() {
        List<ContactBean> result = new ArrayList<>();
        for (ContactBean contact : ContactManager.getInstance().getAllVisibleContacts()) {
            if (isHello(contact) && contact.isTop) {
                result.add(contact);
            }
        }
        return result;
    }

    /**
     * The pinned greetings, all of them when expanded, else at most TOP_FOLDED_COUNT.
     */
    public static List<ContactBean> getTopContacts(boolean expanded) {
        List<ContactBean> top = getAllTop();
        if (!expanded && top.size() > TOP_FOLDED_COUNT) {
            return new ArrayList<>(top.subList(0, TOP_FOLDED_COUNT));
        }
        return top;
    }

    /**
     * The greetings that are not pinned, newest first.
     */
    public static List<ContactBean> getNormalContacts() {
        List<ContactBean> result = new ArrayList<>();
        for (ContactBean contact : ContactManager.getInstance().getAllVisibleContacts()) {
            if (isHello(contact) && !contact.isTop) {
                result.add(contact);
            }
        }
        return result;
    }

    /**
     * Whether a pinned greeting has unread messages.
     */
    public static boolean hasNonReadTop() {
        for (ContactBean contact : getAllTop()) {
            if (contact.noneReadCount > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The last pinned row shown gets the long press that folds or unfolds the pinned greetings
     * (only when there are more than TOP_FOLDED_COUNT of them).
     */
    @Override
    public void onItemBound(boolean isLastChild, View view, ContactBean item) {
        if (view == null || item == null || !item.isTop || !isLastChild) {
            return;
        }
        if (getAllTop().size() <= TOP_FOLDED_COUNT) {
            return;
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (expandListener != null) {
                    expandListener.onExpandOrCombineTopContactClickListener();
                }
                return true;
            }
        });
    }
}
