/*
 * Holds a brand's header data, its counts, and one page of CircleFeed items with paging flags.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.company.circle.bean.CircleFeed;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class GetTopicResponse extends HttpResponse {

    public long brandId;          // 品牌id
    public String brandName;       // 品牌名称
    public String brandLogo;       // 品牌logo
    public int certBossNum;         // 认证Boss个数
    public int focusGeekNum;        // 关注牛人个数
    /**
     * Gson leaves this null if the reply has no such key, so check it before iterating.
     */
    public List<CircleFeed> brandTopicList;
    public boolean hasMore;       // true：还有更多动态 false：无
    public int totalNum;            // 总动态数量
}
