/*
 * Adds the account's open id and nickname to the base reply fields.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of AuthWxRequest.
 */
public class AuthWxResponse extends HttpResponse {
    public String openId;
    public String nickname;
}
