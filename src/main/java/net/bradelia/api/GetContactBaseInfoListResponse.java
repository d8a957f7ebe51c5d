/*
 * Reply to GetContactBaseInfoListRequest, holding the user id, identity, contact entries, top
 * count, fold text and a deleted flag as public fields.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerAddFriendBean;
import net.bradelia.base.HttpResponse;

public class GetContactBaseInfoListResponse extends HttpResponse {
    public long userId;
    public int identity;
    public List<ServerAddFriendBean> baseInfoList;
    public int topCount;
    public String foldText;
    public boolean hasDeleted;
}
