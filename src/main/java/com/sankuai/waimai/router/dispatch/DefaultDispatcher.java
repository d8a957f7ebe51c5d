package com.sankuai.waimai.router.dispatch;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.dispatch.Dispatcher;
import com.sankuai.waimai.router.dispatch.RequestHandler;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * 事件分发接口默认实现
 */

public class DefaultDispatcher implements Dispatcher {

    /**
     * The shared instance that Router uses as its default dispatcher.
     */
    public static final Dispatcher INSTANCE = new DefaultDispatcher();

    @Override
    public <T extends UriRequest> void dispatch(T request, Class<? extends RequestHandler<T>> handlerClasses) {
        // Handlers run in the order Router.getAllServices returns them. An exception from one skips the rest.
        for (Object item : Router.getAllServices(handlerClasses)) {
            // This cast is unchecked. An item of another type throws ClassCastException here.
            RequestHandler<T> handler = (RequestHandler<T>) item;
            handler.handle(request);
        }
    }
}
