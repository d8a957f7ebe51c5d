package com.sankuai.waimai.router.dispatch;

import com.sankuai.waimai.router.d.g;

/**
 * Handles one kind of request.
 */
public interface b_2<T extends g> {

    void a(T request);
}
