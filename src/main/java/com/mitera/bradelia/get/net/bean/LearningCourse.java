/*
 * Course data holder with the same course fields as GetMyCourseBean except lid, listing plain
 * Resource entries rather than ResourceBean ones.
 */
package com.mitera.bradelia.get.net.bean;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class LearningCourse extends BaseServerBean {
    private static final long serialVersionUID = -3409487811978262764L;

    public int courseType;
    public String coverUrl;
    public String courseId;
    public int isShowedTest;
    public String name;
    public PostUserInfoBean postUserInfo;
    public int resourceCount;
    /**
     * Resource items, whose resourceType codes follow the same list as ResourceBean.
     */
    public List<Resource> resourceList;
    public int showResourceIndex;
    public int isShowedQuestion;
    public int studyStatus;//0:未学习  1：学习中

}
