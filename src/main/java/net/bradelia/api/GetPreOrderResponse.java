package net.bradelia.api;

import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.HttpResponse;

/**
 * Reply of GetBlockPayPreOrderRequest and GetGeekProductPreOrderRequest and GetItemPayPreOrderRequest.
 */
public class GetPreOrderResponse extends HttpResponse {
    public ServerDialogBean dialog;
    public String bzbParam;
    /** Pre-order outcome: 1 success, 2 failure; any other value is neither. */
    public int status;
    /** true when the purchase runs as a free experience and the server answers with a dialog. */
    public boolean experience;

    public boolean isPreOrderSuccess() {
        return status == 1;
    }

    public boolean isExperience() {
        return experience;
    }

    public boolean isPreOrderFailed() {
        return status == 2;
    }
}
