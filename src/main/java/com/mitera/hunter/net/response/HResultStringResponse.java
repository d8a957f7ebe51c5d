/*
 * Adds a single string result field to HttpResponse.
 */
package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

public class HResultStringResponse extends HttpResponse {

    /**
     * "result":"{解决方案}"
     */
    public String result;
}
