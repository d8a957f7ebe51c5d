/*
 * Its only field beyond HttpResponse is the boolean result.
 */
package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

public class HResumeCollectSetupResponse extends HttpResponse {
    public boolean result;
}
