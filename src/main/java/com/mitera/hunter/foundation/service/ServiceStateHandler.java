/*
 * Maps account events to one service's lifecycle: a stop happens only after a start, and a reset
 * only after that stop.
 */
package com.mitera.hunter.foundation.service;

import com.lordera.app.AccountListener;

/**
 * 服务状态转换工具类
 */
class ServiceStateHandler implements AccountListener {

    private ServiceBase serviceCallback;

    /**
     * -1 until the first event. onLogin sets 1, onIdentityChanged sets 2, onIdentityCleared sets 3
     * after stopping the service, and onLogout sets 4.
     */
    private int state = -1;

    public ServiceStateHandler(ServiceBase serviceCallback) {
        this.serviceCallback = serviceCallback;
    }

    @Override
    public void onLogin() {
        state = 1;
        serviceCallback.onStart();
    }

    @Override
    public void onIdentityChanged() {
        // There is no state check, so each identity change calls onStartService again;
        // onStartService runs before state becomes 2.
        serviceCallback.onStartService();
        state = 2;
    }

    @Override
    public void onIdentityCleared() {
        if (state == 2) {
            serviceCallback.onStopService();
            state = 3;
        }
    }

    @Override
    public void onLogout() {
        if (state == 3) {
            serviceCallback.onReset();
        }
        // state becomes 4 on every logout, so a later identity clear stops nothing.
        state = 4;
    }
}
