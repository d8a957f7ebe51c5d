package com.mitera.bradelia.data.sync;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.ContactManager;
import com.mitera.bradelia.data.store.DataCacheManager;
import com.mitera.bradelia.data.store.UserManager;

import java.util.Collections;
import java.util.List;

/**
 * The chat server said a friend's profile changed: the friend is noted as out of date and the
 * contact lists are told to reload that contact.
 */
public class FriendSyncTask implements Runnable {

    private final long friendId;
    private final int role;
    private final int friendSource;

    public FriendSyncTask(long friendId, int role, int friendSource) {
        this.friendId = friendId;
        this.role = role;
        this.friendSource = friendSource;
    }

    @Override
    public void run() {
        if (role != UserManager.getRole().get()) {
            return;
        }
        List<Long> ids = Collections.singletonList(friendId);
        List<Long> none = Collections.emptyList();
        if (friendSource == 0) {
            DataCacheManager.getInstance().updateCache(ids, none);
        } else {
            DataCacheManager.getInstance().updateCache(none, ids);
        }
        ContactManager.sendContactUpdateBroadcast(App.getAppContext(), friendId);
    }
}
