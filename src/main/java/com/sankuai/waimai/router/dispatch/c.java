package com.sankuai.waimai.router.dispatch;

import com.sankuai.waimai.router.d.g;

/**
 * Hands a request to the handlers of a handler class.
 */
public interface c {

    <T extends g> void a(T request, Class<? extends b_2<T>> handlerClass);
}
