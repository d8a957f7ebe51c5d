package com.sankuai.waimai.router.dispatch;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.dispatch.b_2;
import com.sankuai.waimai.router.dispatch.c;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * 事件分发接口默认实现
 */

public class DefaultDispatcher implements c {

    /**
     * The shared instance that Router uses as its default dispatcher.
     */
    public static final c INSTANCE = new DefaultDispatcher();

    @Override
    public <T extends UriRequest> void a(T request, Class<? extends b_2<T>> handlerClasses) {
        // Handlers run in the order a_2.b returns them. An exception from one skips the rest.
        for (Object item : Router.getAllServices(handlerClasses)) {
            // This cast is unchecked. An item of another type throws ClassCastException here.
            b_2<T> handler = (b_2<T>) item;
            handler.a(request);
        }
    }
}
