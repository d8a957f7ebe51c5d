/*
 * Vip list page: geek cards and ads like the ordinary list, plus startTime and endTime that bound
 * the service period, with hasMore for paging.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerAdvertiseBean;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.base.HttpResponse;

public class BossF1GetGeekListVipResponse extends HttpResponse {

    // 是否有更多页
    public boolean hasMore;

    //卡片样式
    public int cardStyle;

    //服务开始时间
    public long startTime;

    //服务结束时间
    public long endTime;

    // F1牛人相关信息列表
    public List<ServerGeekCardBean> geekList;

    //广告推荐列表
    public List<ServerAdvertiseBean> listAdList;
}
