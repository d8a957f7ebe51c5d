/*
 * Registers BossPageAnnotationInit with ServiceLoader as an IPageAnnotationInit implementation,
 * keyed by a fully qualified class-name string, when register runs.
 */
package com.sankuai.waimai.router.generated.init;

public class PageRegistryC {

    public static void register() {
        com.sankuai.waimai.router.instance.ServiceLoader.put(com.sankuai.waimai.router.page.IPageAnnotationInit.class,
                "com.sankuai.waimai.router.generated.PageAnnotationInit_d640dfc769aa384d133eb95327411480",
                com.sankuai.waimai.router.generated.BossPageAnnotationInit.class,
                false);

    }

}
