/*
 * Holds the group returned by CreateGroupRequest; toString prints only that group as JSON.
 */
package net.bradelia.api;

import com.lordera.util.GsonUtils;

import net.bradelia.api.bean.ServerGroupInfoBean;
import net.bradelia.base.HttpResponse;

public class CreateGroupResponse extends HttpResponse {

  public ServerGroupInfoBean group;

  @Override
  public String toString() {
    // Base response fields are left out, and a null group prints as "null".
    return GsonUtils.getGson().toJson(group);
  }
}
