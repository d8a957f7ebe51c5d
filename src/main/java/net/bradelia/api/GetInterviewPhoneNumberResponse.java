package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of GetInterviewPhoneNumberRequest.
 */
public class GetInterviewPhoneNumberResponse extends HttpResponse {
    /** The number to call. */
    public String phone;
}
