package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetTicketForDirectHiresRequest.
 */
public class GetTicketForDirectHiresResponse extends HttpResponse {
}
