/*
 * Course data holder whose resourceList ResourceBean.convertItem turns into PlayModels, stamping
 * each with this course's cover, lecturer, name, question and test flags, courseId and lid.
 */
package com.mitera.bradelia.get.net.bean;

import java.util.ArrayList;

import net.bradelia.api.bean.BaseServerBean;

public class GetMyCourseBean extends BaseServerBean {
    public String lid;
    public int studyStatus;
    public int showResourceIndex;
    public int resourceCount;
    public int isShowedQuestion;
    public int isShowedTest;
    public int courseType;
    public String courseId;
    public String coverUrl;
    public String name;
    public PostUserInfoBean postUserInfo;
    public ArrayList<ResourceBean> resourceList;
}
