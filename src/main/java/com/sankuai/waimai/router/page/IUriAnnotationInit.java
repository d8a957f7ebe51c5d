package com.sankuai.waimai.router.page;

/**
 * Generated URI table: registers its paths with the root handler.
 */
public interface IUriAnnotationInit {

    void init(RootUriHandler handler);
}
