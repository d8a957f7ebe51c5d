package com.mitera.bradelia.module.completecompany.manager.workexp;

import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.store.UserManager;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * Rules around the workplace-experience entrance of the brand page.
 */
public class WorkExpHelper {

    private WorkExpHelper() {
    }

    /** The entrance is for employers only: a job seeker never sees it, whatever the server says. */
    public static void checkTasteEntrance(GetBrandInfoResponse response) {
        if (response == null) {
            return;
        }
        if (UserManager.getRole() != ROLE.BOSS) {
            response.showTasteEntrance = false;
        }
    }
}
