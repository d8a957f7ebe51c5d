/*
 * Course detail payload. ResourceBean.convertItem(ResourceBean, GetCourseDetailResponse) copies
 * its coverUrl, name, lecturer nickname, question and test flags, courseId and lid into each
 * PlayModel.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.net.bean.PostUserInfoBean;
import com.mitera.bradelia.get.net.bean.ResourceBean;

import java.util.ArrayList;

import net.bradelia.base.HttpResponse;

public class GetCourseDetailResponse extends HttpResponse {


    public String lid;
    public int isShowedQuestion;
    public int isShowedTest;
    public String coverUrl;
    public String name;
    public String description;
    public int totalCardCount;
    public int showCardCount;
    public PostUserInfoBean postUserInfo;
    public ArrayList<ResourceBean> resourceList;
    /**
     * This is an int here, while ManangerBean holds manage as a boolean, so copying between them
     * needs a conversion.
     */
    public int manage;
    public int showLearnLater;
    public int hasChapter;

    public int showApplyCourse; //是否展示申请课程 0-否 1-是
    public String applyCourseDesc;
    public String applyCourseUrl;
    public String courseId;

    public String topicId;


}
