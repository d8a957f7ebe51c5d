/*
 * Static entry point for routing operations. dispatch forwards a request to the dispatcher,
 * handleIntent forwards an activity request and its Intent to the launcher, and getFactory exposes
 * the instantiator.
 */
package com.sankuai.waimai.router.dispatch;

import android.content.Intent;

import com.sankuai.waimai.router.dispatch.ActivityLauncher;
import com.sankuai.waimai.router.dispatch.DefaultActivityLauncher;
import com.sankuai.waimai.router.dispatch.Dispatcher;
import com.sankuai.waimai.router.dispatch.RequestHandler;
import com.sankuai.waimai.router.core.ActivityRequest;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.instance.DefaultInstantiator;
import com.sankuai.waimai.router.instance.Instantiator;

/**
 * 路由操作入口类
 */

public class Router {

    /**
     * These three private static fields have no setters in this class, so they keep the defaults
     * assigned here.
     */
    private static Dispatcher dispatcher = DefaultDispatcher.INSTANCE;
    private static ActivityLauncher intentHandler = DefaultActivityLauncher.INSTANCE;
    private static Instantiator factory = DefaultInstantiator.INSTANCE;

    public static Instantiator getFactory() {
        return factory;
    }

    /**
     * Delegates entirely to the dispatcher, which decides how the handler classes are found and
     * run.
     */
    public static <T extends UriRequest> void dispatch(T request, Class<? extends RequestHandler<T>> handlerClass) {
        dispatcher.dispatch(request, handlerClass);
    }

    /**
     * Returns the launcher's startActivity result unchanged.
     */
    public static int handleIntent(ActivityRequest request, Intent intent) {
        return intentHandler.startActivity(request, intent);
    }
}
