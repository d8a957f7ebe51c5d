package net.bradelia.api;

import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply whose fields the callers read.
 */
public class BlockPayResponse extends HttpResponse {
    public ServerDialogBean dialog;
    public int auditStatus;
}
