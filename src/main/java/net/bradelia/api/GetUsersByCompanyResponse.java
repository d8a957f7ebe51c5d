package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetUsersByCompanyRequest.
 */
public class GetUsersByCompanyResponse extends HttpResponse {
}
