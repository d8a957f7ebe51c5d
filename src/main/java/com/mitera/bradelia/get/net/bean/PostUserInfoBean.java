/*
 * Profile of the user shown as a course's lecturer. ResourceBean.getLecturer reads only nickname,
 * and uses a fixed fallback name when the bean itself is null, so the other fields never reach a
 * PlayModel.
 */
package com.mitera.bradelia.get.net.bean;

import net.bradelia.api.bean.BaseServerBean;

public class PostUserInfoBean extends BaseServerBean {
    public String title;
    public String subTitle;
    public String nickname;
    public String avatar;
    public long userId;
    public int isLecturer;

    public int isCertificated;

    public int anonymous;
    /**
     * 身份：
     * 0-求职者
     * 1-求职者-实习
     * 2-工作者
     * 3-在校大学生
     * 4-院校教务老师
     * 5-企业-发展合作
     * 6-企业-招聘HR
     * 7-自由职业者
     */
    public int identity;

    public int isTeaching;
    public int isRecruit;

    public String courseId;
}
