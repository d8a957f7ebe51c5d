/*
 * Server bean for one circle post, with fields for the author, topic and question data, counters,
 * like state and media lists. CirclePostHelper.updateFeedLike changes likeStatus and likeNum here
 * in place when a like is toggled.
 */
package com.mitera.bradelia.module.company.circle.bean;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class CircleFeed extends BaseServerBean {
  /**
   * Named values for the three post kinds; MessageNotify.topicType refers back to this class for
   * them.
   */
  public static final int TYPE_COMMENT = 0;
  public static final int TYPE_QUESTION = 1;
  public static final int TYPE_ANSWER = 2;
  /**
   * 话题 ID
   */
  public long topicId;
  /**
   * 职位 ID
   */
  public String jobId;
  /**
   * 品牌 ID
   */
  public long brandId;
  /**
   * 身份
   */
  public int identity;
  /**
   * 用户 ID
   */
  public long userId;
  /**
   * 加密的用户 ID
   */
  public String encryptUserId;
  /**
   * 发布信息
   */
  public UserInfoBean userInfo;
  /**
   * 添加时间
   */
  public long addTime;
  /**
   * 显示时间
   */
  public String showTime;
  /**
   * 问题ID
   */
  public long questionId;
  /**
   * 问题内容
   */
  public String questionContent;
  /**
   * 回答数量
   */
  public int answerNum;
  /**
   * 评论数量
   */
  public int commentNum;
  public int likeNum;
  /**
   * 0-未赞 1-已赞
   */
  public int likeStatus;
  public JobInfo jobInfo;
  public String shareUrl;
  /**
   * 圈子主题ID
   */
  public long themeId;
  /**
   * 圈子主题
   */
  public String themeName;
  /**
   * 圈子主题标签
   */
  public String themeTag;
  public String content;
  public int mediaType;
  public String media;
  public List<CircleImage> mediaList;
  public String tinyMedia;
  public List<CircleImage> tinyMediaList;
  /**
   * 当前的类型
   */
  public int type;

  /**
   * identity 1 marks a boss post and 0 a geek post, so any other value makes both checks false.
   */
  public boolean isBossFeed() {
    return identity == 1;
  }

  public boolean isGeekFeed() {
    return identity == 0;
  }
}
