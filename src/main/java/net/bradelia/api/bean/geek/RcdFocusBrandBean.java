/*
 * Same fields as the followed-brand holder, plus a rcdReason string.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 推荐关注品牌-RcdFocusedBrand
 */
public class RcdFocusBrandBean extends BaseServerBean {

    public long brandId;

    public boolean hasNewJob;

    public String name;

    public String logo;

    public String lid;
    public String rcdReason;
}
