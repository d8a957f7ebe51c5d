/*
 * Registers HunterPageAnnotationInit with ServiceLoader as an IPageAnnotationInit implementation,
 * keyed by a fully qualified class-name string, when register runs.
 */
package com.sankuai.waimai.router.generated.init;

public class PageRegistryA {

    public static void register() {
        com.sankuai.waimai.router.instance.ServiceLoader.put(com.sankuai.waimai.router.page.IPageAnnotationInit.class,
                "com.sankuai.waimai.router.generated.PageAnnotationInit_8faeca27e3366401bb2bea6cbfd047f5",
                com.sankuai.waimai.router.generated.HunterPageAnnotationInit.class,
                false);

    }

}
