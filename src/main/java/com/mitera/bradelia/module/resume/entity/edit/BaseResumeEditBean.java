package com.mitera.bradelia.module.resume.entity.edit;

import java.io.Serializable;

/**
 * One row of the resume edit list; its viewType picks the row's holder.
 */
public class BaseResumeEditBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int viewType;

    public BaseResumeEditBean(int viewType) {
        this.viewType = viewType;
    }
}
