/*
 * Carries a VIP toast string and an HServerAddFriendBean. The sample in its comment shows the
 * relation holding a chat status and a relation id.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.foundation.http.bean.HServerAddFriendBean;

import net.bradelia.base.HttpResponse;

/**
 * Package: com.mitera.hunter.net.response
 * Description:立即沟通返回实体
 */
public class HunterCreateFriendResponse extends HttpResponse {

    /**
     * vipChatToast : Vip激活提示：成为Vip后，牛人可获得您及您的公司的更多信息。和优质牛人沟通，占据先机！
     * relation : {"chatStatus":{"action":2,"productName":"牛人管家"},"relationId":2032}
     */
    public String vipChatToast;
    public HServerAddFriendBean relation;
}
