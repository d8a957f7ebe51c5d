/*
 * Registers GetPageAnnotationInit with ServiceLoader as an IPageAnnotationInit implementation,
 * keyed by a fully qualified class-name string, when register runs.
 */
package com.sankuai.waimai.router.generated.init;

public class PageRegistryB {

    public static void register() {
        com.sankuai.waimai.router.instance.ServiceLoader.put(com.sankuai.waimai.router.page.IPageAnnotationInit.class,
                "com.sankuai.waimai.router.generated.PageAnnotationInit_65c4b60de1b482e7abe6d3a468620c06",
                com.sankuai.waimai.router.generated.GetPageAnnotationInit.class,
                false);

    }

}
