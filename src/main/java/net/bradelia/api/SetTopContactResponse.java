package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of SetTopContactRequest.
 */
public class SetTopContactResponse extends HttpResponse {
}
