package com.mitera.bradelia.module.resume.entity.vip;

import com.mitera.bradelia.module.resume.entity.BaseResumeData;

/**
 * The action row asking the boss to open a job that waits to be opened.
 */
public class VipResumeOpenJobAction extends BaseResumeData {
    public VipResumeOpenJobAction() {
        super(31);
    }
}
