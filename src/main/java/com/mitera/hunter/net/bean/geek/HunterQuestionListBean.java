/*
 * Groups question items under one category: its title and code, plus the HunterQuestionItemBean
 * list.
 */
package com.mitera.hunter.net.bean.geek;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class HunterQuestionListBean extends BaseServerBean {
    public String categoryTitle;    //分类标题
    public int category;            //分类

    // 推荐问题列表 ：geekQuestItems
    public List<HunterQuestionItemBean> geekQuestItems;
}
