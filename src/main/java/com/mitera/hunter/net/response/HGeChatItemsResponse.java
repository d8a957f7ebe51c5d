/*
 * Response carrying a list of HunterChatItemBean entries and nothing else.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.buy.HunterChatItemBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class HGeChatItemsResponse extends HttpResponse {
    public List<HunterChatItemBean> items;
}
