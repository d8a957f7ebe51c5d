/*
 * Holds a count, leftGeekInfoRightCount, and a dialog bean from the pre-use call reply.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GeekCallPreUseRequest.
 */
public class GeekCallPreUseResponse extends HttpResponse {
    public int leftGeekInfoRightCount;
    public ServerDialogBean dialog;
}
