package com.mitera.bradelia.module.pay.entity;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.block.entity.ItemParams;

/**
 * What the pay center (PayBusinessCenterActivity) sells: an item, a blocked privilege's price, or
 * a job seeker's VIP product, with the source the purchase is reported under.
 */
public class PayParams2 extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /** An item bought for a job seeker (a call, a chat). */
    public static final int TYPE_ITEM = 1;
    /** A blocked privilege's price. */
    public static final int TYPE_BLOCK = 2;
    /** A job seeker's VIP product. */
    public static final int TYPE_GEEK_VIP = 3;

    public int type;
    public long itemId;
    public long jobId;
    public String securityId;
    public String lid;
    /** The business parameters of a blocked privilege. */
    public String businessId;
    public long priceId;
    /** A pre-order made earlier for this price, to be reused. */
    public PayOrderStub payOrderStub;
    public String encryptPriceId;
    public String productType;
    public String source;

    public static PayParams2 getItemPayParams(ItemParams itemParams) {
        PayParams2 params = new PayParams2();
        params.type = TYPE_ITEM;
        if (itemParams != null) {
            params.itemId = itemParams.itemId;
            params.jobId = itemParams.jobId;
            params.securityId = itemParams.securityId;
            params.lid = itemParams.lid;
        }
        return params;
    }

    public static PayParams2 getBlockPayParams(String businessId, long priceId) {
        return getBlockPayParams(businessId, priceId, null);
    }

    public static PayParams2 getBlockPayParams(String businessId, long priceId, PayOrderStub payOrderStub) {
        PayParams2 params = new PayParams2();
        params.type = TYPE_BLOCK;
        params.businessId = businessId;
        params.priceId = priceId;
        params.payOrderStub = payOrderStub;
        return params;
    }

    public static PayParams2 getGeekVipPayParams(String encryptPriceId, String productType, String source) {
        PayParams2 params = new PayParams2();
        params.type = TYPE_GEEK_VIP;
        params.encryptPriceId = encryptPriceId;
        params.productType = productType;
        params.source = source;
        return params;
    }
}
