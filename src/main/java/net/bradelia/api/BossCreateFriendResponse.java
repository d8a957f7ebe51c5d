/*
 * Reply to BossCreateFriendRequest: the relation bean plus a vip chat toast text.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerAddFriendBean;
import net.bradelia.base.HttpResponse;

public class BossCreateFriendResponse extends HttpResponse {

    public ServerAddFriendBean relation;

    public String vipChatToast;
}
