package com.mitera.hunter.net.bean.hunter;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

/**
 * HunterQueryJobList Bean
 *
 */
public class HunterQueryJobListBean extends BaseServerBean {
    // 职位总数
    public int jobNumber;
    // 是否还有下一页
    public boolean hasMore;
    // 职位列表集合
    public List<HunterHomePositionBean> jobCardList;
}
