/*
 * Keeps a per-user boolean for the study-abroad authentication popup, keyed by uid alone so it
 * holds across roles; shouldShow defaults to true, and markDismissed sets it to false and clears
 * the pending response.
 */
package com.mitera.bradelia.module.common.popup;

import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.data.store.UserManager;

import net.bradelia.api.GeekStudyOverseasAuthenticationResponse;

public class OverseasAuthPopup extends BasePopupRecord<GeekStudyOverseasAuthenticationResponse> {
    private static OverseasAuthPopup instance = new OverseasAuthPopup();
    private final static String timeKey = ConfigKeys.packageName + ".GEEK_STUDY_OVERSEA_KEY";

    public static OverseasAuthPopup getInstance() {
        return instance;
    }

    @Override
    protected void markDismissed() {
        getCache().putBoolean(timeKey + "_" + UserManager.getUid(), false);
        clearValue();
    }

    @Override
    protected boolean shouldShow() {
        return getCache().getBoolean(timeKey + "_" + UserManager.getUid(), true);
    }

    @Override
    protected long getLastShownTime() {
        // This popup keeps no time, so zero is returned.
        return 0;
    }
}
