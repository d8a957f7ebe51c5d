/*
 * Adds a single boolean result field to HttpResponse.
 */
package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

public class HResumeCollectCancelResponse extends HttpResponse {

    /**
     * result : true
     */

    public boolean result;
}
