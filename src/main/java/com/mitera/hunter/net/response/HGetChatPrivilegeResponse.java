/*
 * Response whose only field is the chat discount flag.
 */
package com.mitera.hunter.net.response;

import net.bradelia.base.HttpResponse;

public class HGetChatPrivilegeResponse extends HttpResponse {
    public int discount; //1表示有打折权益，0表示没有
}
