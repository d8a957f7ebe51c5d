package com.sankuai.waimai.router.generated;



/**
 * URI table of the headhunter mine and mall pages. Activities are named as strings, so a page whose
 * module is not in the build is simply not found.
 */
public class HunterMineUriAnnotationInit implements com.sankuai.waimai.router.page.IUriAnnotationInit {

    @Override
    public void init(com.sankuai.waimai.router.page.RootUriHandler handler) {
        handler.register("/hunter_activity_mall_privilege", "com.mitera.hunter.component.mine.HMyItemMallPrivilegeActivity");
        handler.register("/hunter_activity_tools_mall", "com.mitera.hunter.component.mine.HMyToolsMallActivity");
        handler.register("/hunter_collect_geek", "com.mitera.hunter.component.mine.HMyCollectGeekActivity");
        handler.register("/hunter_about", "com.mitera.hunter.component.mine.HAboutUsActivity");
    }
}
