/*
 * Holds two phone strings, phone and encryptPhone, from the contact phone reply.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetB50ContactPhoneRequest.
 */
public class GetB50ContactPhoneResponse extends HttpResponse {
    public String phone;
    public String encryptPhone;
}
