/*
 * Holds one resume row of type 27, carrying a designer's works.
 */
package com.mitera.bradelia.module.resume.entity;

import java.util.List;
import net.bradelia.api.bean.geek.ServerDesignWorkBean;

/**
 * Type 27: the grid of a designer's works.
 */
public class ResumeDesignWorkShowInfo extends BaseResumeData {
    /**
     * Stored as the caller passed it and may be null.
     */
    public List<ServerDesignWorkBean> designWorkList;

    public ResumeDesignWorkShowInfo(List<ServerDesignWorkBean> designWorkList) {
        super(27);
        this.designWorkList = designWorkList;
    }
}
