package com.sankuai.waimai.router.generated;



/**
 * Pages of the boss screens. Activities are named as strings, so a page whose
 * module is not in the build is simply not found.
 */
public class BossPageAnnotationInit implements com.sankuai.waimai.router.page.IPageAnnotationInit {

    @Override
    public void init(com.sankuai.waimai.router.page.RootUriHandler handler) {
        handler.register("/boss_quick_handle_new_call", "com.mitera.bradelia.module.contacts.activity.QuickHandleNewCallActivity");
        handler.register("/boss_job_pager", "com.mitera.bradelia.module.position.BossJobPagerActivity");
        handler.register("/boss_home_page", "com.mitera.bradelia.module.boss.activity.BossHomePageActivity2");
    }
}
