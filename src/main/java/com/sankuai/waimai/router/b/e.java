package com.sankuai.waimai.router.b;

/**
 * Generated URI table: registers its paths with the root handler.
 */
public interface e {

    void a(b_2 handler);
}
