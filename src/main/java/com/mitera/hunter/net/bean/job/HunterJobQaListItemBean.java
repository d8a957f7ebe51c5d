/*
 * One question title paired with its answer text, held in the answers list of HunterJobQaBean.
 */
package com.mitera.hunter.net.bean.job;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 权益问答列表Item
 */
public class HunterJobQaListItemBean extends BaseServerBean {
    public String questionTitle;
    public String answer;
}
