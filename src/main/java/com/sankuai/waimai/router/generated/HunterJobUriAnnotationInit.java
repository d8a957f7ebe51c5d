package com.sankuai.waimai.router.generated;



/**
 * URI table of the headhunter job and interview pages. Activities are named as strings, so a page whose
 * module is not in the build is simply not found.
 */
public class HunterJobUriAnnotationInit implements com.sankuai.waimai.router.page.IUriAnnotationInit {

    @Override
    public void init(com.sankuai.waimai.router.page.RootUriHandler handler) {
        handler.register("/hunter_activity_job_post", "com.mitera.hunter.component.job.HunterJobPostActivity");
        handler.register("/hunter_activity_job_edit", "com.mitera.hunter.component.job.HunterJobEditActivity");
        handler.register("/hunter_position_manage", "com.mitera.hunter.component.job.HunterJobManageActivity");
        handler.register("/hunter_activity_interview_detail", "com.mitera.hunter.component.interview.HunterInterViewDetailActivity");
        handler.register("/hunter_interview_manage", "com.mitera.hunter.component.interview.HunterInterviewArrangeActivity");
    }
}
