/*
 * Response for one city: its code, its parent code and its name.
 */
package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

public class HGetCityResponse extends HttpResponse {
    public long parentCode;
    public long code;
    public String name;
}
