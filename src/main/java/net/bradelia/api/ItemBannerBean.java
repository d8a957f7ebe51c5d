package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Data bean filled from server replies.
 */
public class ItemBannerBean extends BaseServerBean {
    public String jobName;
    public String salary;
    public String url;
}
