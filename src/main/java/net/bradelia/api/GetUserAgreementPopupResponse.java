/*
 * Reply that wraps one user agreement bean for a popup and has no logic.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerUserAgreementBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GetUserAgreementPopupRequest.
 */
public class GetUserAgreementPopupResponse extends HttpResponse {
    /**
     * Null when there is nothing to show.
     */
    public ServerUserAgreementBean agreement;
}
