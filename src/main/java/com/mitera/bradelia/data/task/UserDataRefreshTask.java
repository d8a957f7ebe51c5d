package com.mitera.bradelia.data.task;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.store.UserManager;

/**
 * Fetches the signed-in user's data again (e.g. after the job order changed), when (uid, role)
 * is still the signed-in user in their current role.
 */
public class UserDataRefreshTask implements Runnable {

    private final long uid;
    private final int role;

    public UserDataRefreshTask(long uid, int role) {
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
