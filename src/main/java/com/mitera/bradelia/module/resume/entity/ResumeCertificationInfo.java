/*
 * Holds one resume row of type 22, carrying a certificate list.
 */
package com.mitera.bradelia.module.resume.entity;

import java.util.List;
import net.bradelia.api.bean.geek.ServerCertificationBean;

/**
 * Type 22: the job seeker's certificates.
 */
public class ResumeCertificationInfo extends BaseResumeData {
    /**
     * Stored as the caller passed it and may be null.
     */
    public List<ServerCertificationBean> serverCertificationBean;

    public ResumeCertificationInfo(List<ServerCertificationBean> serverCertificationBean) {
        super(22);
        this.serverCertificationBean = serverCertificationBean;
    }
}
