package com.sankuai.waimai.router.dispatch;

import com.sankuai.waimai.router.core.UriRequest;

/**
 * Hands a request to the handlers of a handler class.
 */
public interface c {

    <T extends UriRequest> void a(T request, Class<? extends b_2<T>> handlerClass);
}
