package com.sankuai.waimai.router.generated;



/**
 * Pages of the alumni circle. Activities are named as strings, so a page whose
 * module is not in the build is simply not found.
 */
public class AlumniPageAnnotationInit implements com.sankuai.waimai.router.page.IPageAnnotationInit {

    @Override
    public void init(com.sankuai.waimai.router.page.RootUriHandler handler) {
        handler.register("/alumni_circle_boss_detail", "com.mitera.bossszhipin.alumni.boss.ui.AlumniBossCircleActivity");
        handler.register("/alumni_circle_boss_add_edu_exp_management", "com.mitera.bossszhipin.alumni.boss.ui.AddEduExpActivity");
        handler.register("/alumni_circle_boss_add_edu_exp_welcome", "com.mitera.bossszhipin.alumni.boss.ui.AlumniA1Activity");
    }
}
