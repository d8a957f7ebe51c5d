/*
 * Carries one page of job cards, a hasMore flag for paging, and an int jobNumber.
 */
package com.mitera.hunter.net.response;

import com.mitera.hunter.net.bean.hunter.HunterHomePositionBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

/**
 * Package: com.mitera.hunter.net.response
 * Description:查询工作集合
 */
public class HunterQueryJobListResponse extends HttpResponse {
    public int jobNumber;
    public boolean hasMore;
    public List<HunterHomePositionBean> jobCardList;
}
