/*
 * Adds an identity code, a uid and three string fields to the HttpResponse fields.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ThirdPartBindPhoneRequest.
 */
public class ThirdPartBindPhoneResponse extends HttpResponse {
    public int identity;
    public String secretKey;
    public String wt;
    public String t;
    public long uid;
}
