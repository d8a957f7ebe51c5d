/*
 * Holds the endpoint URLs for the moment feature. Each one is computed by passing a relative path
 * to the inherited buildUrl. The endpoints cover feed and interest lists, publishing and
 * answering, likes, user info, deleting and reporting posts, and course cards. Because the values
 * are static finals, each URL is computed once when the class initializes and stays fixed for the
 * life of the process, even if whatever buildUrl reads changes later.
 */
package com.mitera.bradelia.get.net;

import com.mitera.bradelia.config.AppConfig2;

public class MomentApi extends AppConfig2 {

    /**
     * Only the path after the base goes here, and buildUrl supplies the rest.
     */
    public final static String feedListUrl = buildUrl("moment/get/feed/list");
    public final static String myGetUrl = buildUrl("moment/get/myGet");
    public final static String feedbackUrl = buildUrl("moment/get/feedback");
    public final static String collectTopicListUrl = buildUrl("moment/get/collectTopicList");
    public final static String interestUrl = buildUrl("moment/get/interest");
    public final static String myInterestUrl = buildUrl("moment/get/myInterest");
    public final static String myPostUrl = buildUrl("moment/get/myPost");
    public final static String answerFeedUrl = buildUrl("moment/get/answer/feed");
    public final static String answerQuestionUrl = buildUrl("moment/get/answerQuestion");
    public final static String postContentUrl = buildUrl("moment/get/postContent");
    public final static String contentLikeUrl = buildUrl("moment/get/content/like");
    public final static String publishInfoUrl = buildUrl("moment/get/publishInfo");
    public final static String questionInfoUrl = buildUrl("moment/get/questionInfo");
    public final static String randomUserUrl = buildUrl("moment/get/randomUser");
    public final static String saveUserInfoUrl = buildUrl("moment/get/saveUserInfo");
    public final static String deletePostUrl = buildUrl("moment/get/deletePost");
    public final static String reportUrl = buildUrl("moment/get/report");
    /**
     * The course endpoints below all share the moment/get/course/ prefix.
     */
    public final static String courseRecommendUrl = buildUrl("moment/get/course/recommend");
    public final static String courseDetailUrl = buildUrl("moment/get/course/detail");
    public final static String courseCardListUrl = buildUrl("moment/get/course/cardList");
    public final static String courseTestListUrl = buildUrl("moment/get/course/testList");
    public final static String courseGainUrl = buildUrl("moment/get/course/gain");
    public final static String myCourseUrl = buildUrl("moment/get/course/myCourse");
    public final static String courseRemoveUrl = buildUrl("moment/get/course/remove");
    public final static String courseManageCardListUrl = buildUrl("moment/get/course/manageCardList");
    public final static String courseShowNewContentUrl = buildUrl("moment/get/course/showNewContent");
    public final static String courseTopCardUrl = buildUrl("moment/get/course/topCard");
    public final static String courseShowCardUrl = buildUrl("moment/get/course/showCard");
}
