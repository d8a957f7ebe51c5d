/*
 * Recommended course entry carried in GetCourseRecommendResponse.recommendList. Besides
 * single-course fields, it holds group data (groupId, groupName, courseCount and the SimpleCourse
 * summaries in courseList) and the lecturer's PostUserInfoBean.
 */
package com.mitera.bradelia.get.net.bean;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class RecommendCourse extends BaseServerBean {

    public String name;
    public String description;
    public String courseId;
    public PostUserInfoBean postUserInfo;
    public String coverUrl;
    public int resourceCount;
    public int courseType;
    public int courseCount; //是一个课程组，包含多少门课
    public int learningCount; //多少人正在学
    public List<SimpleCourse> courseList; //简要课程列表，包含课程名称和课程描述
    public int isShowedCourseDesc; //证书课的描述 (0:不添加描述；1：添加描述）
    public String groupId;
    public String groupName;
    public int type;
}
