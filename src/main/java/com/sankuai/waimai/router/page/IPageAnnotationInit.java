package com.sankuai.waimai.router.page;

/**
 * Generated page table: registers its paths with the root handler.
 */
public interface IPageAnnotationInit {

    void init(RootUriHandler handler);
}
