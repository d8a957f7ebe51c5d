package com.mitera.bradelia.module.commend.entity;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerHunterQaBean;

import java.util.List;

/**
 * One question group of a headhunter's job Q&A with its answers.
 */
public class HunterQaBean extends BaseServerBean {
    private static final long serialVersionUID = 1L;

    private List<ServerHunterQaBean> answers;

    public List<ServerHunterQaBean> getAnswers() {
        return answers;
    }
}
