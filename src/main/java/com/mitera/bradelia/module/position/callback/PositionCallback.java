/*
 * Declares the callbacks a position screen provides: retry, tip and status changes keyed by bizId,
 * tab status and index, a resource message, and hiding the loading state.
 */
package com.mitera.bradelia.module.position.callback;

public interface PositionCallback {
    public abstract void onRetry();

    public abstract void onTipChanged(long bizId, String tipWord);

    public abstract void onStatusChanged(long bizId, int status);

    public abstract void onTabStatusChanged(long bizId, int status);

    public abstract void showMessageRes(int messageRes);

    public abstract void setTabIndex(int tabIndex);

    public abstract void hideLoading();
}
