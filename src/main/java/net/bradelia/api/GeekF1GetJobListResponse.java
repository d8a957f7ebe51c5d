/*
 * Holds one page of recommended jobs: the cards, the ads placed between them, a hasMore flag for
 * paging and display hints; Gson fills it either as the reply of GeekF1GetJobListRequest or from
 * the joblist key of GeekF1GetListBatchResponse.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerAdvertiseBean;
import net.bradelia.api.bean.ServerJobCardBean;
import net.bradelia.api.bean.ServerSupplyPositionInfoBean;
import net.bradelia.base.HttpResponse;

public class GeekF1GetJobListResponse extends HttpResponse {
    public String jobRecTips;   // 中间tip
    public int cardStyle;   // 卡片样式
    public ServerSupplyPositionInfoBean supplyInfo;   // 补齐弹窗内容
    public List<ServerJobCardBean> jobList;    // 职位列表
    public boolean hasMore;   // 是否还有更多数据
    public List<ServerAdvertiseBean> listAdList;   // 卡片之间穿插广告位
    public String trialCard;
    public int nextDistance;  //  下一次 更新时间间隔
    public boolean keyword;
    public int keywordType;

}
