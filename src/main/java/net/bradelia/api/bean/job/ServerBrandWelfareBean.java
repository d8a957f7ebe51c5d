package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

/**
 * Data bean filled from server replies.
 */
public class ServerBrandWelfareBean extends BaseServerBean {
    public String logo;
    public String title;
    public String introduce;
}
