package com.sankuai.waimai.router.b;

/**
 * Generated page table: registers its paths with the root handler.
 */
public interface d {

    void a(b_2 handler);
}
