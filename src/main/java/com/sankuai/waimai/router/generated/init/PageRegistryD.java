/*
 * Registers AlumniPageAnnotationInit with ServiceLoader as an IPageAnnotationInit implementation,
 * keyed by a fully qualified class-name string, when register runs.
 */
package com.sankuai.waimai.router.generated.init;

public class PageRegistryD {

    public static void register() {
        com.sankuai.waimai.router.instance.ServiceLoader.put(com.sankuai.waimai.router.page.IPageAnnotationInit.class,
                "com.sankuai.waimai.router.generated.PageAnnotationInit_7b29a284892f9839b0ccd5e11f71e754",
                com.sankuai.waimai.router.generated.AlumniPageAnnotationInit.class,
                false);

    }

}
