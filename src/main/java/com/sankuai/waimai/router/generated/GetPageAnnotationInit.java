/*
 * Maps each content-part path to the activity that opens it. When the handler calls init, it
 * receives pairs of a path and a class name. Nothing else happens here: which page a path opens is
 * left to the handler's register.
 */
package com.sankuai.waimai.router.generated;



/**
 * Pages of the content part (get). Activities are named as strings, so a page whose
 * module is not in the build is simply not found.
 */
public class GetPageAnnotationInit implements com.sankuai.waimai.router.page.IPageAnnotationInit {

    @Override
    public void init(com.sankuai.waimai.router.page.RootUriHandler handler) {
        // /path_get and /path_get0 open separate activities, so the trailing 0 must be kept in any
        // link.
        handler.register("/path_get", "com.mitera.bradelia.get.GetFeedActivity");
        handler.register("/path_get0", "com.mitera.bradelia.get.GetFeedActivity0");
        handler.register("/path_get_topic", "com.mitera.bradelia.get.GetTopicFeedActivity");
        handler.register("/path_my_get", "com.mitera.bradelia.get.GetMyFeedActivity");
        handler.register("/path_my_post", "com.mitera.bradelia.get.GetMyPostActivity");
        handler.register("/path_post", "com.mitera.bradelia.get.GetPostActivity");
        handler.register("/path_course_detail", "com.mitera.bradelia.get.GetCourseDetailActivity");
        handler.register("/path_course_manage", "com.mitera.bradelia.get.GetManageCourseActivity");
        handler.register("/path_my_course", "com.mitera.bradelia.get.GetMyCourseActivity");
        // The course player is the only page here outside the get package.
        handler.register("/path_course_play", "com.mitera.bradelia.window.CoursePlayActivity");
        handler.register("/path_video_play", "com.mitera.bradelia.get.GetVideoPlayActivity");
    }
}
