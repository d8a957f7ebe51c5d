package com.mitera.bradelia.data.store;

import android.content.Context;
import android.content.Intent;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.zalsara.lbase.orm.db.DataBase;
import com.zalsara.lbase.orm.db.assit.QueryBuilder;
import com.zalsara.lbase.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The signed-in user's chat contacts. They are stored in the app database (table Contact, one
 * row per friend, friend source and identity of mine) and kept in memory for the current user
 * and role; changes are written through and announced with the contact-refresh broadcast.
 */
public class ContactManager {

    private static final String TAG = "ContactManager";

    /** Extra of the update broadcast: the friend whose contact changed. */
    public static final String EXTRA_FRIEND_ID = "friendId";

    private static final ContactManager INSTANCE = new ContactManager();

    private final DataSource dataSource = new DataSource();
    /** Safety warnings of chats, by friend id (for this run). */
    private final Map<Long, String> dangerousHints = new HashMap<>();

    private ContactManager() {
    }

    public static ContactManager getInstance() {
        return INSTANCE;
    }

    /** The in-memory contact list of the current user. */
    public DataSource getDataSource() {
        return dataSource;
    }

    /** Drops the in-memory contacts; the next read loads them from the database. */
    public void flushCache() {
        dataSource.reset();
    }

    // ---------------------------------------------------------------- broadcasts

    /** Tells the contact lists to refresh. */
    public static void sendContactsRefreshBroadcast(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ConfigKeys.receiverContactRefreshAction);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** Tells the contact lists that one friend's contact changed. */
    public static void sendContactUpdateBroadcast(Context context, long friendId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ConfigKeys.receiverContactRefreshAction2);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_FRIEND_ID, friendId);
        context.sendBroadcast(intent);
    }

    // ---------------------------------------------------------------- reads

    /**
     * The contact of friendId with the given friend source, for my role; null when there is
     * none. Only the signed-in user's contacts are held.
     */
    public ContactBean getContact(long friendId, int myRole, int friendSource) {
        for (ContactBean c : dataSource.contacts()) {
            if (c.friendId == friendId && c.myRole == myRole && c.friendSource == friendSource) {
                return c;
            }
        }
        return null;
    }

    /** The contact of friendId and source for my id (in my current role); null when none. */
    public ContactBean getContact(long friendId, long myId, int friendSource) {
        if (myId != UserManager.getUid()) {
            return null;
        }
        return getContact(friendId, UserManager.getRole().get(), friendSource);
    }

    /** All contacts of the current user and role, newest chat first. */
    public List<ContactBean> getContactList() {
        return ContactSorter.sortByLastChat(new ArrayList<>(dataSource.contacts()));
    }

    /** The contacts shown in the contact list (not filtered out), newest chat first. */
    public List<ContactBean> getAllVisibleContacts() {
        List<ContactBean> result = new ArrayList<>();
        for (ContactBean c : dataSource.contacts()) {
            if (!c.isFiltered) {
                result.add(c);
            }
        }
        return ContactSorter.sortByLastChat(result);
    }

    /** The contacts of the system's notice accounts. */
    public List<ContactBean> getNoticeContacts() {
        List<ContactBean> result = new ArrayList<>();
        for (ContactBean c : dataSource.contacts()) {
            if (c.isSystem()) {
                result.add(c);
            }
        }
        return result;
    }

    /** The number of contacts of the current user and role. */
    public int getContactCount() {
        return dataSource.contacts().size();
    }

    /** Unread messages over the visible contacts. */
    public int getUnreadCount() {
        int count = 0;
        for (ContactBean c : getAllVisibleContacts()) {
            count += Math.max(0, c.noneReadCount);
        }
        return count;
    }

    /** Unread messages of the contacts being followed up (stage 2). */
    public int getPendingUnreadCount() {
        int count = 0;
        for (ContactBean c : getAllVisibleContacts()) {
            if (c.fridendStage == 2) {
                count += Math.max(0, c.noneReadCount);
            }
        }
        return count;
    }

    /** Unread messages of one friend (any source). */
    public int getUnreadCountOf(long friendId) {
        int count = 0;
        for (ContactBean c : dataSource.contacts()) {
            if (c.friendId == friendId) {
                count += Math.max(0, c.noneReadCount);
            }
        }
        return count;
    }

    /** How many different jobs the visible contacts are about. */
    public int countJobsWithContacts() {
        Set<Long> jobs = new HashSet<>();
        for (ContactBean c : getAllVisibleContacts()) {
            if (c.jobId > 0) {
                jobs.add(c.jobId);
            }
        }
        return jobs.size();
    }

    // ---------------------------------------------------------------- writes

    /**
     * Stores the contact for my id and the given role, replacing the stored one of the same
     * friend and source. Returns false when nobody is signed in.
     */
    public boolean insertContact(ContactBean contact, int myRole) {
        if (contact == null) {
            return false;
        }
        long myId = UserManager.getUid();
        if (myId <= 0) {
            return false;
        }
        contact.myId = myId;
        contact.myRole = myRole;
        if (contact.updateTime <= 0) {
            contact.updateTime = System.currentTimeMillis();
        }
        synchronized (dataSource) {
            ContactBean old = findStored(contact);
            if (old != null && old != contact && contact.id <= 0) {
                contact.id = old.id;
            }
            long row = db().save(contact);
            if (row < 0) {
                L.e(TAG, "contact not saved: %d", contact.friendId);
                return false;
            }
            dataSource.put(contact);
        }
        return true;
    }

    /** Stores the contact for my current role. */
    public boolean addContact(ContactBean contact) {
        return insertContact(contact, UserManager.getRole().get());
    }

    /** Stores the contact again under another role of mine. */
    public boolean updateMyRole(ContactBean contact, int myRole) {
        if (contact == null) {
            return false;
        }
        removeContact(contact);
        contact.id = 0;
        return insertContact(contact, myRole);
    }

    /** Writes the contact's changed state (exchange times, status). */
    public boolean updateStatus(ContactBean contact) {
        return update(contact);
    }

    /**
     * Brings the stored contact of friendId (that source, my current role) up to date with the
     * name and avatar of its newest profile; a friend who is no contact is left alone. Returns
     * whether a contact was written.
     */
    public boolean updateContactInfo(long friendId, String name, String avatar, int friendSource) {
        ContactBean contact = getContact(friendId, UserManager.getRole().get(), friendSource);
        if (contact == null) {
            return false;
        }
        if (name != null && !name.isEmpty()) {
            contact.friendName = name;
        }
        if (avatar != null && !avatar.isEmpty()) {
            contact.friendDefaultAvatar = avatar;
        }
        return update(contact);
    }

    /** Writes the contact's changed label. */
    public boolean updateLabel(ContactBean contact) {
        return update(contact);
    }

    /** Writes the contact's changed note. */
    public boolean updateNote(ContactBean contact) {
        return update(contact);
    }

    /** Writes the contact's changed flags (interview state). */
    public boolean updateFlag(ContactBean contact) {
        return update(contact);
    }

    /** Writes the contact's changed tag. */
    public boolean updateTag(ContactBean contact) {
        return update(contact);
    }

    /** Writes the contact's changed job and draft. */
    public boolean updateJobInfo(ContactBean contact) {
        return update(contact);
    }

    private boolean update(ContactBean contact) {
        if (contact == null) {
            return false;
        }
        int role = contact.myId > 0 ? contact.myRole : UserManager.getRole().get();
        return insertContact(contact, role);
    }

    /** Deletes the contact. */
    public void removeContact(ContactBean contact) {
        if (contact == null) {
            return;
        }
        synchronized (dataSource) {
            ContactBean stored = findStored(contact);
            if (stored != null) {
                db().delete(stored);
                dataSource.remove(stored);
            }
        }
    }

    /** Sets the unread count of each contact to 0 and stores it. */
    public void clearUnread(List<ContactBean> contacts) {
        if (contacts == null) {
            return;
        }
        for (ContactBean c : contacts) {
            if (c != null && c.noneReadCount != 0) {
                c.noneReadCount = 0;
                c.setSwitch1Open(false, (byte) 1);
                update(c);
            }
        }
    }

    /**
     * Marks the messages of these friends read: their unread counts go to 0 and the lists are
     * told to refresh.
     */
    public void sendReadReceipts(List<Long> friendIds) {
        if (friendIds == null || friendIds.isEmpty()) {
            return;
        }
        List<ContactBean> read = new ArrayList<>();
        for (ContactBean c : dataSource.contacts()) {
            if (friendIds.contains(c.friendId)) {
                read.add(c);
            }
        }
        clearUnread(read);
        sendContactsRefreshBroadcast(App.getAppContext());
    }

    /** Marks the friend's messages (of that source) read. */
    public void markRead(long friendId, int friendSource) {
        ContactBean c = getContact(friendId, UserManager.getRole().get(), friendSource);
        if (c != null) {
            List<ContactBean> one = new ArrayList<>();
            one.add(c);
            clearUnread(one);
        }
    }

    /** Keeps the safety warning shown in the chat with the friend (null or "" removes it). */
    public void saveDangerousHint(long friendId, String hint) {
        synchronized (dangerousHints) {
            if (hint == null || hint.isEmpty()) {
                dangerousHints.remove(friendId);
            } else {
                dangerousHints.put(friendId, hint);
            }
        }
    }

    /** The safety warning of the chat with the friend, null when there is none. */
    public String getDangerousHint(long friendId) {
        synchronized (dangerousHints) {
            return dangerousHints.get(friendId);
        }
    }

    /** Drops the dangerous-contact hint of the friend, once the user closed it. */
    public void clearDangerousHint(long friendId) {
        saveDangerousHint(friendId, null);
    }

    /** The friend (of that source) was handled in the quick-handle list: no longer new. */
    public void markHandled(Long friendId, int friendSource) {
        if (friendId == null) {
            return;
        }
        ContactBean c = getContact(friendId, UserManager.getRole().get(), friendSource);
        if (c != null && c.fridendStage == 1) {
            c.fridendStage = 0;
            update(c);
        }
    }

    /** Takes these friends off the new-contact stage, so they leave the quick-handle list. */
    public void removeFromList(ArrayList<Long> friendIds) {
        if (friendIds == null) {
            return;
        }
        for (ContactBean c : dataSource.contacts()) {
            if (friendIds.contains(c.friendId) && c.fridendStage == 1) {
                c.fridendStage = 0;
                update(c);
            }
        }
    }

    private ContactBean findStored(ContactBean contact) {
        for (ContactBean c : dataSource.contacts()) {
            if (c == contact) {
                return c;
            }
        }
        for (ContactBean c : dataSource.contacts()) {
            if (c.friendId == contact.friendId && c.friendSource == contact.friendSource
                    && c.myRole == contact.myRole && c.isGroup() == contact.isGroup()) {
                return c;
            }
        }
        return null;
    }

    private static DataBase db() {
        return App.get().db();
    }

    /**
     * The contacts of the signed-in user in their current role, loaded from the database on first
     * use after a reset (and whenever the user or role changed).
     */
    public static class DataSource {
        private List<ContactBean> contacts;
        private long loadedUid = -1;
        private int loadedRole = -1;

        /** Forgets the loaded contacts. */
        public synchronized void reset() {
            contacts = null;
            loadedUid = -1;
            loadedRole = -1;
        }

        synchronized List<ContactBean> contacts() {
            long uid = UserManager.getUid();
            int role = UserManager.getRole().get();
            if (contacts == null || uid != loadedUid || role != loadedRole) {
                List<ContactBean> list = new ArrayList<>();
                if (uid > 0 && App.get() != null) {
                    try {
                        QueryBuilder q = new QueryBuilder(ContactBean.class)
                                .where("myId=? AND myRole=?", new Object[]{uid, role});
                        list = db().query(q);
                    } catch (Exception e) {
                        L.e(TAG, "load contacts", e);
                        // Not marked as loaded, so the next read tries the database again.
                        contacts = list;
                        return new ArrayList<>(list);
                    }
                }
                contacts = list;
                loadedUid = uid;
                loadedRole = role;
            }
            return new ArrayList<>(contacts);
        }

        synchronized void put(ContactBean contact) {
            contacts();
            for (int i = 0; i < contacts.size(); i++) {
                ContactBean c = contacts.get(i);
                if (c == contact || c.id == contact.id) {
                    contacts.set(i, contact);
                    return;
                }
            }
            if (contact.myId == loadedUid && contact.myRole == loadedRole) {
                contacts.add(contact);
            }
        }

        synchronized void remove(ContactBean contact) {
            if (contacts != null) {
                contacts.remove(contact);
            }
        }
    }
}
