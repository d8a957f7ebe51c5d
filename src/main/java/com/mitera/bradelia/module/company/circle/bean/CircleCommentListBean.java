/*
 * Plain holder for a list of circle comments and a hasMore flag.
 */
package com.mitera.bradelia.module.company.circle.bean;

import java.util.List;

public class CircleCommentListBean {

  public List<CircleComment> comments;
  public boolean hasMore;
}
