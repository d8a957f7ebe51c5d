/*
 * Receives a Response together with two flags named cache and request.
 */
package com.mitera.bradelia.net;

public interface ResultCallback {
    void onResult(Response response, boolean cache, boolean request);
}
