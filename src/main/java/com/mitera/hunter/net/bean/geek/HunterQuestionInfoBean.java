/*
 * Top level of the question data: answer count, a more-questions flag, and categories as
 * HunterQuestionListBean entries that in turn hold the items.
 */
package com.mitera.hunter.net.bean.geek;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

public class HunterQuestionInfoBean extends BaseServerBean {
    public int answerCount; // 用户回答数量：count-用户回答题数量
    public int moreQuest; //更多问题：moreQuest 0-没有问题，1-有问题
    public List<HunterQuestionListBean> questList;
}
