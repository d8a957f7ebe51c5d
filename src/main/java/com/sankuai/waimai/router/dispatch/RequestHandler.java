package com.sankuai.waimai.router.dispatch;

import com.sankuai.waimai.router.core.UriRequest;

/**
 * Handles one kind of request.
 */
public interface RequestHandler<T extends UriRequest> {

    void handle(T request);
}
