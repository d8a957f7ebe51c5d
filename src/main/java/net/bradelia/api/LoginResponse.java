/*
 * Holds the result of a login call: the HttpResponse base plus an identity, a uid and three String
 * fields.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class LoginResponse extends HttpResponse {
    public int identity;
    public String secretKey;
    public String t;
    public long uid;
    public String wt;
}
