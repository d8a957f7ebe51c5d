/*
 * Abstract base that a host app extends. It keeps the Context given at construction and requires
 * subclasses to supply a list of AccountListener, a KernelHook and a Logger.LogOutput.
 */
package com.lordera.app;

import android.content.Context;

import java.util.List;

/**
 * 由宿主应用实现，用以提供所需配置.
 */
public abstract class AppBase {
    private Context context;

    public AppBase(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 返回应用注册的所有 AccountListener
     */
    public abstract List<AccountListener> getModules();

    public abstract KernelHook getAppConfig();

    public abstract Logger.LogOutput getNetworkConfig();


}
