package com.mitera.bradelia.module.pay.entity;

import com.mitera.bradelia.base.BaseEntity;

/**
 * A pre-order the pay center made for a price, kept so that the next purchase of that price can
 * reuse it.
 */
public class PayOrderStub extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public long priceId;
    /** The pre-order's parameters, as the server gave them. */
    public String preOrderBzbParam;
}
