/*
 * Resource entry that can nest child entries and be flattened into PlayModel items. convert walks
 * feed models and turns the children of each ResourceFeedModel's resource into PlayModels. The
 * other convertItem overloads take course values from a GetCourseDetailResponse or a
 * GetMyCourseBean. All of them funnel into the eight-argument overload, and getLecturer names the
 * lecturer on both paths.
 */
package com.mitera.bradelia.get.net.bean;

import com.mitera.bradelia.get.adapter.model.FeedModel;
import com.mitera.bradelia.get.adapter.model.ResourceFeedModel;
import com.mitera.bradelia.get.net.request.GetCourseDetailResponse;
import com.mitera.bradelia.window.model.PlayModel;

import java.util.ArrayList;
import java.util.List;

public class ResourceBean extends GetFeed {

    public String resourceId;
    public int recentStudy;// ：0：否  1：是  是否是最近学习 播放

    public String chapterName;
    public String title;//小标题
    public String resourceUrl;//源地址
    public String htmlUrl;
    public String mediaId;
    public long duration;//时间
    public long doneDuration;//进度
    public int studyStatus; //该资源的学习进度，枚举值：0 -- 未学、1 -- 已学
    public boolean isEnd;//是否播放完毕了

    public boolean isPlaying;//list item中是否是正在播放

    public int resourceType;//1视频 2 文档  3 音频   4  图片   5  链接 6  补充资料
    /**
     * Child entries. convert flattens these rather than the outer entry, so a ResourceFeedModel's
     * own resource yields no PlayModel of its own.
     */
    public ArrayList<ResourceBean> resourceList;

    /**
     * Output keeps feed order, and models of other types or with a null resource are skipped.
     * feedModels, and the resourceList of every resource that is reached, must be non-null for the
     * for-each loops.
     */
    public static ArrayList<PlayModel> convert(List<FeedModel> feedModels, GetCourseDetailResponse response) {
        ArrayList<PlayModel> playModels = new ArrayList<>();
        for (FeedModel feedModel : feedModels) {
            if (feedModel instanceof ResourceFeedModel) {
                ResourceBean resource = ((ResourceFeedModel) feedModel).resource;
                if (resource != null) {
                    for (ResourceBean bean : resource.resourceList) {
                        playModels.add(convertItem(bean, response));
                    }
                }
            }
        }
        return playModels;
    }

    public static PlayModel convertItem(ResourceBean bean, GetCourseDetailResponse response) {
        // With a null response every course value falls back: cover, lecturer and title become
        // empty strings, both flags become 0, and courseId and lid become null. getLecturer is not
        // called, so the lecturer is empty rather than the fallback name.
        String playCover = response == null ? "" : response.coverUrl;
        String playLecturer = response == null ? "" : getLecturer(response.postUserInfo);
        String courseTitle = response != null ? response.name : "";
        int isShowedQuestion = response == null ? 0 : response.isShowedQuestion;
        int isShowedTest = response == null ? 0 : response.isShowedTest;
        String courseId = response == null ? null : response.courseId;
        String lid = response == null ? null : response.lid;
        return convertItem(bean, playCover, playLecturer, courseTitle, isShowedQuestion, isShowedTest, courseId, lid);
    }

    public static ArrayList<PlayModel> convertItem(GetMyCourseBean courseBean) {
        ArrayList<PlayModel> playModels = new ArrayList<>();
        // A null course gives an empty, non-null list, so callers can iterate the result directly.
        if (courseBean == null) {
            return playModels;
        }
        for (ResourceBean resourceBean : courseBean.resourceList) {
            PlayModel playModel = convertItem(resourceBean, courseBean.coverUrl, getLecturer(courseBean.postUserInfo), courseBean.name, courseBean.isShowedQuestion, courseBean.isShowedTest, courseBean.courseId, courseBean.lid);
            playModels.add(playModel);
        }
        return playModels;
    }

    /**
     * The resource title becomes playSubTitle, while the course title becomes playTitle, and
     * doneDuration becomes progress. resourceUrl, chapterName, resourceType and studyStatus are
     * not copied, and bean must be non-null.
     */
    public static PlayModel convertItem(ResourceBean bean, String playCover, String playLecturer, String courseTitle, int isShowedQuestion, int isShowedTest, String courseId, String lid) {
        PlayModel playBean = new PlayModel();
        playBean.playId = bean.resourceId;
        playBean.playCover = playCover;
        playBean.playLecturer = playLecturer;
        playBean.playSubTitle = bean.title;
        playBean.playTitle = courseTitle;
        playBean.mediaId = bean.mediaId;
        playBean.htmlUrl = bean.htmlUrl;
        playBean.duration = bean.duration;
        playBean.progress = bean.doneDuration;
        playBean.isShowedQuestion = isShowedQuestion;
        playBean.isShowedTest = isShowedTest;
        playBean.courseId = courseId;
        playBean.lid = lid;
        return playBean;
    }

    public static String getLecturer(PostUserInfoBean userInfoBean) {
        // Only a null bean gets the fixed fallback name; a bean whose nickname is null returns
        // null.
        if (userInfoBean == null) return "匿名";
        return userInfoBean.nickname;
    }


}
