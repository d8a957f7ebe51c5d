/*
 * Single-method callback signalling that the main page should refresh.
 */
package com.mitera.bradelia.module.main;

public interface MainRefreshCallback {

    void onRefresh();
}
