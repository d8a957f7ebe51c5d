/*
 * One page of the F1 geek list: geek cards, ad entries, a search guide card and a satisfaction
 * feedback entry, with hasMore for paging. The batch response maps it from the key
 * "zpboss.app.recomment.list".
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerAdvertiseBean;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerJobSatisfactionBean;
import net.bradelia.api.bean.ServerSearchGuideCardBean;
import net.bradelia.base.HttpResponse;

/**
 * Boss F1获取普通牛人列表：zpboss.app.recomment.list
 */
public class BossF1GetGeekListResponse extends HttpResponse {

    // 是否有更多页
    public boolean hasMore;

    // 是否是通过搜索搜索的
    public boolean keyword;

    //卡片样式
    public int cardStyle;

    public ServerSearchGuideCardBean searchGuideCard;
    // F1牛人相关信息列表
    public List<ServerGeekCardBean> geekList;

    //广告推荐列表
    public List<ServerAdvertiseBean> listAdList;

    //满意度拉取入口数据
    public ServerJobSatisfactionBean bossF1Feedback;

    //是否是图标模式
    public boolean displayAboard;
}
