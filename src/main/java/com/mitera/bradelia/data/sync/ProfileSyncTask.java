package com.mitera.bradelia.data.sync;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;

/**
 * The chat server said the profile of (uid, role) changed: when that is the signed-in user in
 * their current role, the profile is fetched again.
 */
public class ProfileSyncTask implements Runnable {

    private final long uid;
    private final int role;

    public ProfileSyncTask(long uid, int role) {
        this.uid = uid;
        this.role = role;
    }

    @Override
    public void run() {
        if (uid != UserManager.getUid() || role != UserManager.getRole().get()) {
            return;
        }
        UserManager.refreshUser(App.getAppContext(), true);
    }
}
