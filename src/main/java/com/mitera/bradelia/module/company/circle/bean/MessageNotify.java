/*
 * Server bean for one circle message: the comment ids involved, display texts, user, cert and
 * brand texts, and the question and topic it points to.
 */
package com.mitera.bradelia.module.company.circle.bean;

import net.bradelia.api.bean.BaseServerBean;

public class MessageNotify extends BaseServerBean {

  public long replyCommentId;
  public long markCommentId;
  public String name;
  public String url;
  public String message;
  public String desc;
  public String title;
  public String userInfo;
  public String certInfo;
  public String brandName;
  public long questionId;
  public long topicId;
  /**
   * 消息类型
   */
  public int replyType;
  public int identity;
  /**
   * 园友圈的帖子类型
   *
   * @see CircleFeed
   */
  public int topicType;
}
