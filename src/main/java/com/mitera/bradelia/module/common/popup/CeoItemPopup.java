/*
 * Keeps the CEO item popup's state as one boolean per user and role: shouldShow reads it with a
 * default of true, and markDismissed writes false and drops the pending response, so one dismissal
 * turns it off for that user and role.
 */
package com.mitera.bradelia.module.common.popup;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;

import net.bradelia.api.BossGetCeoItemResponse;

public class CeoItemPopup extends BasePopupRecord<BossGetCeoItemResponse> {
    private static CeoItemPopup instance = new CeoItemPopup();
    private final static String timeKey = ConfigKeys.packageName + ".BOSS_CEO_ITEM_TIME_KEY";

    public static CeoItemPopup getInstance() {
        return instance;
    }

    @Override
    protected void markDismissed() {
        getCache().putBoolean(timeKey + "_" + UserManager.getUid() + UserManager.getRole().get(), false);
        clearValue();
    }

    @Override
    protected boolean shouldShow() {
        return getCache().getBoolean(timeKey + "_" + UserManager.getUid() + UserManager.getRole().get(), true);
    }

    @Override
    protected long getLastShownTime() {
        // The state is a flag, not a time, so zero is returned.
        return 0;
    }
}
