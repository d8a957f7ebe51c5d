/*
 * Carries one page of geek cards, a hasMore flag for paging, and an int card style.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.HunterGeekCardBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

/**
 * Package:com.mitera.hunter.net.response
 * Description:搜索获取牛人列表
 */
public class HSearchGeekListResponse extends HttpResponse {

    public List<HunterGeekCardBean> geekCardList;
    public boolean hasMore;
    public int cardStyle;
}
