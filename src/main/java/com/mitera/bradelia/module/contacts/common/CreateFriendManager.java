package com.mitera.bradelia.module.contacts.common;

import android.content.Intent;
import android.text.TextUtils;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.UserManager;

/**
 * Opens a chat with someone who is not a contact yet: the chat screen is started with the
 * friend's type, name and extra (see {@link IntentKeys}), and the contact is made from them when
 * the chat opens.
 */
public class CreateFriendManager {

    /** Intent extras the chat screen is started with. */
    public static class IntentKeys {
        /** int: the friend's source (0 an ordinary chat, 1 a shop-manager chat). */
        public static final String FRIEND_TYPE = "create_friend_type";
        /** String: the friend's name, shown until the contact is synced. */
        public static final String FRIEND_NAME = "create_friend_name";
        /** String: extra information the chat was opened with. */
        public static final String FRIEND_EXTRA = "create_friend_extra";
    }

    private CreateFriendManager() {
    }

    /**
     * The contact of friendId for the signed-in user; when there is none, one is made from the
     * intent's friend extras and stored. Null without a friend id or without a signed-in user.
     */
    public static ContactBean getOrCreate(long friendId, int friendSource, Intent intent) {
        if (friendId <= 0 || UserManager.getUid() <= 0) {
            return null;
        }
        int role = UserManager.getRole().get();
        ContactManager manager = ContactManager.getInstance();
        ContactBean contact = manager.getContact(friendId, role, friendSource);
        if (contact != null) {
            return contact;
        }
        contact = new ContactBean();
        contact.myId = UserManager.getUid();
        contact.myRole = role;
        contact.friendId = friendId;
        contact.friendSource = friendSource;
        String name = intent != null ? intent.getStringExtra(IntentKeys.FRIEND_NAME) : null;
        contact.friendName = TextUtils.isEmpty(name) ? "" : name;
        contact.updateTime = System.currentTimeMillis();
        manager.insertContact(contact, role);
        return contact;
    }
}
