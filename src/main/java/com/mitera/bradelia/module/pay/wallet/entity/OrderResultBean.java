package com.mitera.bradelia.module.pay.wallet.entity;

import com.mitera.bradelia.base.BaseEntity;

/**
 * The result of a withdrawal order: amount, who receives it, when, through which channel and
 * its state.
 */
public class OrderResultBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public long orderId;
    public double amount;
    public String userName;
    public String orderTime;
    public String payChannelString;
    public String statusString;
}
