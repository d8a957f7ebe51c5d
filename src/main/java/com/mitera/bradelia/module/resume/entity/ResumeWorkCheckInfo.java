package com.mitera.bradelia.module.resume.entity;

import net.bradelia.api.bean.geek.ServerGeekCommonBizInfoBean;
import net.bradelia.api.bean.geek.ServerGeekResumeWorkExpCheckBean;

/**
 * Type 23: the check result of one work (or education) entry, shown at the entry's index.
 */
public class ResumeWorkCheckInfo extends BaseResumeData {
    public ServerGeekResumeWorkExpCheckBean serverGeekResumeWorkExpCheckBean;
    public ServerGeekCommonBizInfoBean bizInfoBean;
    public long geekId;

    public ResumeWorkCheckInfo(ServerGeekResumeWorkExpCheckBean serverGeekResumeWorkExpCheckBean, ServerGeekCommonBizInfoBean bizInfoBean, long geekId) {
        super(23);
        this.serverGeekResumeWorkExpCheckBean = serverGeekResumeWorkExpCheckBean;
        this.bizInfoBean = bizInfoBean;
        this.geekId = geekId;
    }
}
