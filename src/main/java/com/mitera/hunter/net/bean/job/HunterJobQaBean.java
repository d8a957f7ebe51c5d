/*
 * Groups a named Q&A tag with the list of question and answer items shown under it.
 */
package com.mitera.hunter.net.bean.job;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 权益问答列表
 */
public class HunterJobQaBean extends BaseServerBean {
    public String tagName; //问答名称
    public List<HunterJobQaListItemBean> answers;
}
