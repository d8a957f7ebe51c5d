/*
 * Page of circle comments from the server, with a total count, a hasMore flag, lastId and a pinned
 * comment.
 */
package com.mitera.bradelia.module.company.circle.bean;

import java.util.List;

public class CircleCommentData {
  public int total;
  public boolean hasMore = false;
  public String lastId;
  /**
   * 评论列表
   */
  public List<CircleComment> comments;
  public CircleComment pinnedComment;

}
