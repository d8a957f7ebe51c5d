/*
 * Holds the alumni-circle guide popup value and allows it once per user and role through a stored
 * boolean flag. shouldShow is true until markDismissed stores false under dayKey and clears the
 * value.
 */
package com.mitera.bradelia.module.common.popup;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;

import net.bradelia.api.bean.ServerDialogBean;

public class SchoolCirclePopupManager extends BasePopupRecord<ServerDialogBean>{
    private static SchoolCirclePopupManager instance = new SchoolCirclePopupManager();
    private static final String keyPrefix = ConfigKeys.packageName + ".SCHOOL_CIRCLE";

    public static SchoolCirclePopupManager getInstance() {
        return instance;
    }

    /**
     * Key is prefix_uid_role and holds no date. Once stored as false, nothing in this class sets
     * it back to true.
     */
    public String dayKey() {
        return keyPrefix + "_" + UserManager.getUid() + "_" + UserManager.getRole().get();
    }

    @Override
    protected void markDismissed() {
        getCache().putBoolean(dayKey(), false);
        clearValue();
    }

    @Override
    protected boolean shouldShow() {
        return getCache().getBoolean(dayKey(), true);
    }

    @Override
    protected long getLastShownTime() {
        // Always 0, since this record uses the boolean flag rather than a shown time.
        return 0;
    }
}
