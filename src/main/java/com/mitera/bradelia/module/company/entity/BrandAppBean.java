package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.base.BaseEntity;

/**
 * One product (app) of a company brand, as the brand editor keeps it.
 */
public class BrandAppBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public long brandId;
    /** The server's id of the product; 0 before it was saved. */
    public long productionId;
    public String appName;
    public String appIconUrl;
    public String appSlogan;
    public String appWebSite;
    /** The product's selling point. */
    public String bright;
}
