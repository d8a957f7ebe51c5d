/*
 * Paged response of chat progress entries; the chat, exchange and double counts arrive as Strings,
 * not numbers.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.privilege.HChatProgressBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HGetChatProgressListResponse extends HttpResponse {
    public boolean hasMore;
    public String chatCount;
    public String exchangeCount;
    public String doubleCount;
    public List<HChatProgressBean> dataList;
}
