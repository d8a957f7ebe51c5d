/*
 * Resume list row of type 8 holding a list of HunterGeekCertificationBean entries and a showAll
 * flag; create only forwards to the constructor.
 */
package com.mitera.hunter.component.resume.entity.items;

import com.mitera.hunter.net.bean.geek.HunterGeekCertificationBean;

import java.util.List;

/**
 * 简历--资质证据
 */
public class CertificationItemEntity extends ResumeItemEntity {

    public List<HunterGeekCertificationBean> certifications;

    /**
     * The initializer is always replaced by the constructor argument, and the list is kept by
     * reference, not copied.
     */
    public boolean showAll = false;

    public CertificationItemEntity(List<HunterGeekCertificationBean> certifications, boolean showAll) {
        super(8);

        this.certifications = certifications;
        this.showAll = showAll;
    }

    public static CertificationItemEntity create(List<HunterGeekCertificationBean> certifications, boolean showAll) {
        return new CertificationItemEntity(certifications, showAll);
    }
}
