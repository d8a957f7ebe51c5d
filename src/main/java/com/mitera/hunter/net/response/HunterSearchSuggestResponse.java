/*
 * Carries one list of ServerHlShotDescBean items for search results.
 */
package com.mitera.hunter.net.response;

import java.util.List;

import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.base.HttpResponse;

/**
 * Package:com.mitera.hunter.net.response
 * Description:搜索数据返回实体
 */
public class HunterSearchSuggestResponse extends HttpResponse {

    public List<ServerHlShotDescBean> itemList;
}
