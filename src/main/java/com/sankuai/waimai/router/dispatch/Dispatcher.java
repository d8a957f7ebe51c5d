package com.sankuai.waimai.router.dispatch;

import com.sankuai.waimai.router.core.UriRequest;

/**
 * Hands a request to the handlers of a handler class.
 */
public interface Dispatcher {

    <T extends UriRequest> void dispatch(T request, Class<? extends RequestHandler<T>> handlerClass);
}
