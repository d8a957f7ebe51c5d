/*
 * Registers HunterMineUriAnnotationInit with ServiceLoader as an IUriAnnotationInit
 * implementation, keyed by a fully qualified class-name string, when register runs.
 */
package com.sankuai.waimai.router.generated.init;

public class UriRegistryA {

    public static void register() {
        com.sankuai.waimai.router.instance.ServiceLoader.put(com.sankuai.waimai.router.page.IUriAnnotationInit.class,
                "com.sankuai.waimai.router.generated.UriAnnotationInit_7af4721c5311808f98df3ed5404765d3",
                com.sankuai.waimai.router.generated.HunterMineUriAnnotationInit.class,
                false);

    }

}
