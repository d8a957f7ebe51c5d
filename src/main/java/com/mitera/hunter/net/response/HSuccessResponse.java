/*
 * Adds just a toast string to HttpResponse.
 */
package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

public class HSuccessResponse extends HttpResponse {

    public String toast;
}
