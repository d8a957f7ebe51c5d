/*
 * Reply that carries only one int state code.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * Reply of OrderPaySyncRequest.
 */
public class OrderPaySyncResponse extends HttpResponse {
    /**
     * Zero by default.
     */
    public int state;
}
