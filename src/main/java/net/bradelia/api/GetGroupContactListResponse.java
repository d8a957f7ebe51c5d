/*
 * Holds a group contact list split into three lists of groups plus the ids of groups that were
 * quit. hasMore() turns the numeric paging flag into a boolean.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerGroupInfoBean;
import net.bradelia.base.HttpResponse;

public class GetGroupContactListResponse extends HttpResponse {
  public List<ServerGroupInfoBean> groups;
  public List<ServerGroupInfoBean> alumnusGroups;
  public List<ServerGroupInfoBean> gravityGroups;
  public List<Long> quitGroupIds;
  public int hasMore; // 是否还有更多，0=>没有，1=>有

  /**
   * Only exactly 1 counts as true. A value of 0, a missing field (which reads as 0), or any other
   * number such as 2 gives false.
   */
  public boolean hasMore() {
    return hasMore == 1;
  }
}
