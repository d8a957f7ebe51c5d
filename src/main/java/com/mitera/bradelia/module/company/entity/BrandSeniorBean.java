package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.base.BaseEntity;

/**
 * A senior manager shown on the company page.
 */
public class BrandSeniorBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public long seniorId;
    public long brandId;
    public String name;
    public String title;
    public String avatar;
    public String introduce;
}
