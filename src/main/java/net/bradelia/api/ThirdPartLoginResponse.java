/*
 * Extends HttpResponse with the openId, account, identity, uid and string fields returned for a
 * third-party login.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of ThirdPartLoginRequest.
 */
public class ThirdPartLoginResponse extends HttpResponse {
    public String openId;
    public int identity;
    public String account;
    public String secretKey;
    public String wt;
    public String t;
    public long uid;
}
