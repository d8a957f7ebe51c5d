/*
 * Returns the upload's result as an integer status and a ServerDialogBean.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of UploadViaEmailResultRequest.
 */
public class UploadViaEmailResultResponse extends HttpResponse {
    public ServerDialogBean dialog;
    public int status;
}
