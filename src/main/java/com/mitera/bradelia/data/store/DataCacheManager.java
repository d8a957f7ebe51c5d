package com.mitera.bradelia.data.store;

import com.mitera.bradelia.base.App;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Friends whose cached data (contact facts) are out of date since new messages came in, kept by
 * friend source (employers and shop-owner friends); refresh asks the contact lists to reload.
 */
public class DataCacheManager {

    private static final DataCacheManager INSTANCE = new DataCacheManager();

    private final Set<Long> staleBossIds = new LinkedHashSet<>();
    private final Set<Long> staleFriendIds = new LinkedHashSet<>();

    private DataCacheManager() {
    }

    public static DataCacheManager getInstance() {
        return INSTANCE;
    }

    /** Notes the friends of both sources whose data changed. */
    public synchronized void updateCache(List<Long> bossIds, List<Long> friendIds) {
        if (bossIds != null) {
            staleBossIds.addAll(bossIds);
        }
        if (friendIds != null) {
            staleFriendIds.addAll(friendIds);
        }
    }


    /** Forgets the noted friends and asks the contact lists to reload. */
    public void refresh() {
        synchronized (this) {
            staleBossIds.clear();
            staleFriendIds.clear();
        }
        ContactManager.getInstance().flushCache();
        ContactManager.sendContactsRefreshBroadcast(App.getAppContext());
    }

    /** Forgets the noted friends (a new sign-in). */
    public synchronized void reset() {
        staleBossIds.clear();
        staleFriendIds.clear();
    }
}
