package com.sankuai.waimai.router.dispatch;

import com.sankuai.waimai.router.core.UriRequest;

/**
 * Handles one kind of request.
 */
public interface b_2<T extends UriRequest> {

    void a(T request);
}
