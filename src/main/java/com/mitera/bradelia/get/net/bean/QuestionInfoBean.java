/*
 * Data holder for a question: its text, its answer count and a link URL.
 */
package com.mitera.bradelia.get.net.bean;

import net.bradelia.api.bean.BaseServerBean;

public class QuestionInfoBean extends BaseServerBean {

    public String content;
    public int answerCount;
    public String linkUrl;
}
