/*
 * Registers HunterJobUriAnnotationInit with ServiceLoader as an IUriAnnotationInit implementation,
 * keyed by a fully qualified class-name string, when register runs.
 */
package com.sankuai.waimai.router.generated.init;

public class UriRegistryB {

    public static void register() {
        com.sankuai.waimai.router.instance.ServiceLoader.put(com.sankuai.waimai.router.page.IUriAnnotationInit.class,
                "com.sankuai.waimai.router.generated.UriAnnotationInit_ed6061ec861a792b85fc76ee3e18d879",
                com.sankuai.waimai.router.generated.HunterJobUriAnnotationInit.class,
                false);

    }

}
