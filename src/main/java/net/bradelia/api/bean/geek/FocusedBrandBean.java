package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

/**
 * 关注的品牌-BrandFocus
 */
public class FocusedBrandBean extends BaseServerBean {

    /**
     * Same fields as RcdFocusBrandBean, except that rcdReason is missing here.
     */
    public long brandId;

    public boolean hasNewJob;

    public String name;

    public String logo;

    public String lid;
}
