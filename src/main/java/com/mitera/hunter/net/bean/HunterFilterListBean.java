package com.mitera.hunter.net.bean;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Server bean grouping one filter's title with its list of HunterFilterOptionBean choices.
 */
public class HunterFilterListBean extends BaseServerBean {
    public String filterTitle; //filter title
    public List<HunterFilterOptionBean> filterOptionList; //选项列表
}
