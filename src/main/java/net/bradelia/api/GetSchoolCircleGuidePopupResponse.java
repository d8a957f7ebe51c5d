/*
 * Reply that carries two dialog beans of the same type, each of which may be null.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GetSchoolCircleGuidePopupRequest.
 */
public class GetSchoolCircleGuidePopupResponse extends HttpResponse {
    /**
     * Checked on its own; the other bean does not replace it.
     */
    public ServerDialogBean dialog;
    /**
     * A second bean of the same type, read independently.
     */
    public ServerDialogBean showInfo;
}
