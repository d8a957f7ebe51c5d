/*
 * Holds only the dialog bean that the call use request returns.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekCallUseRequest.
 */
public class GeekCallUseResponse extends HttpResponse {
    public ServerDialogBean dialog;
}
