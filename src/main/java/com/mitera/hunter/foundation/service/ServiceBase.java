/*
 * Base for account-driven services, each owning a ServiceStateHandler that triggers its start,
 * stop, onStart and onReset hooks.
 */
package com.mitera.hunter.foundation.service;

abstract class ServiceBase {
    private ServiceStateHandler handler = new ServiceStateHandler(this);

    ServiceStateHandler getHandler() {
        return handler;
    }

    abstract void onStartService();

    abstract void onStopService();

    void onStart() {

    }

    void onReset() {

    }
}
