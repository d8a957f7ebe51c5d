package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GroupAdminTransferRequest.
 */
public class GroupAdminTransferResponse extends HttpResponse {
}
