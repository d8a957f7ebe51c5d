/*
 * One page of evaluation data as a server bean: the entries, a more-pages flag, the total count
 * and the tag strings.
 */
package com.mitera.hunter.component.homepage.viewmodel.bean;

import com.mitera.hunter.net.bean.hunter.HunterEvaluateBean;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class HunterEvaluatePageBean extends BaseServerBean {
    //分页评价列表
    public List<HunterEvaluateBean> evaluateBeans;
    //是否还有更多数据
    public boolean hasMore;
    //数据总条数
    public int totalCount;
    //评价标签列表
    public List<String>evaluateTags;
}
