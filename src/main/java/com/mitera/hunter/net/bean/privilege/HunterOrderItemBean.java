package com.mitera.hunter.net.bean.privilege;

import net.bradelia.api.bean.BaseServerBean;

/**
 * One order of the head-hunter's order list: what was bought, when, for how much, and whether
 * (status 1) and how much of it was refunded.
 */
public class HunterOrderItemBean extends BaseServerBean {
    /** What the order was for, as shown. */
    public String orderType;
    /** When it was paid, as shown. */
    public String bzbTime;
    /** The amount paid, in yuan as shown. */
    public String bzbAmout;
    /** 1 when the order was refunded. */
    public int status;
    /** The amount refunded, in yuan as shown. */
    public String bzbRefundAmout;
}
