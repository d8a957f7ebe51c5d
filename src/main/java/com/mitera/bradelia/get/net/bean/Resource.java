package com.mitera.bradelia.get.net.bean;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Course resource used by LearningCourse. Here duration and doneDuration are int, but ResourceBean
 * holds them as long.
 */
public class Resource extends BaseServerBean {


    private static final long serialVersionUID = -8876585404818132585L;
    public String resourceId;
    public int resourceType;//1视频 2 文档  3 音频   4  图片   5  链接 6  补充资料
    public String title;
    public String resourceUrl;
    public String htmlUrl;
    public String mediaId; //上传的文件id，为空时使用resourceUrl
    public int duration; //时长
    public int doneDuration; //已学时长
    public int studyStatus; //0未学习  1全部看完变可见
}
