/*
 * Reply that wraps one dialog bean and has no behaviour.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerLeaveComDialogBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of PreCheckLeaveComRequest.
 */
public class PreCheckLeaveComResponse extends HttpResponse {
    /**
     * Null when there is no dialog to show.
     */
    public ServerLeaveComDialogBean dialog;
}
