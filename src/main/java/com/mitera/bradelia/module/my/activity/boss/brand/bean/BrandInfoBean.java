package com.mitera.bradelia.module.my.activity.boss.brand.bean;

import com.mitera.bradelia.base.BaseEntity;

import net.bradelia.api.bean.ServerBrandInfoBean;

/**
 * A company brand of the boss, as the boss's data keeps it.
 */
public class BrandInfoBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public long brandId;
    /** The id of the company the brand belongs to. */
    public long comId;
    public String brandName;
    public String logo;
    public String stageName;
    public String scaleName;
    public String industryName;

    /**
     * The brand of a server reply; null for null.
     */
    public static BrandInfoBean transfer(ServerBrandInfoBean server) {
        if (server == null) {
            return null;
        }
        BrandInfoBean bean = new BrandInfoBean();
        bean.brandId = server.brandId;
        bean.comId = server.comId;
        bean.brandName = server.brandName;
        bean.logo = server.logo;
        bean.stageName = server.stageName;
        bean.scaleName = server.scaleName;
        bean.industryName = server.industryName;
        return bean;
    }
}
