package com.mitera.bradelia.service;

import android.content.Context;

import com.mitera.bradelia.data.store.UserManager;
import com.zalsara.lbase.util.SP;

/**
 * Keeps the launch-screen advert in step with the sign-in state: each refresh notes when it ran
 * and for whom; an advert chosen for someone else (or before a sign-out) is no longer valid.
 */
public class ScreenAdvertService {

    private static final String KEY_TIME = "screen_advert_refresh_time";
    private static final String KEY_OWNER = "screen_advert_owner";

    /** Notes a refresh for the current user (0 when signed out). */
    public static void refresh(Context context) {
        long owner = UserManager.isLogin() ? UserManager.getUid() : 0L;
        SP.get().putLong(KEY_OWNER, owner);
        SP.get().putLong(KEY_TIME, System.currentTimeMillis());
    }

}
