package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.my.entity.LevelBean;

/**
 * The basic data of the company being completed: logo, financing stage and size (code 0 with
 * no name means not given).
 */
public class CompanyBaseInfoBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public long brandId;
    public String logoUrl;
    public LevelBean finance = new LevelBean();
    public LevelBean scale = new LevelBean();
    public String officialWebsite;
}
