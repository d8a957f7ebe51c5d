package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetContactPhoneRequest.
 */
public class GetContactPhoneResponse extends HttpResponse {
    /** The contact's phone number. */
    public String phone;
}
