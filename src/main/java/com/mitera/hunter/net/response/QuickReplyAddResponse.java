package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

/**
 * Package:com.mitera.hunter.net.response
 * Description: 添加快聊返回值
 */
public class QuickReplyAddResponse extends HttpResponse {

    /**
     * fastReplyId : 17
     */

    public int fastReplyId;
}
