package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetListFriendCompanyRequest.
 */
public class GetListFriendCompanyResponse extends HttpResponse {
}
