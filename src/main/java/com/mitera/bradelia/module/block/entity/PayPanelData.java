package com.mitera.bradelia.module.block.entity;

import net.bradelia.api.bean.ServerButtonBean;

import java.util.List;

/**
 * What the pay panel of a blocked privilege shows: the price in beans, the discount, the original
 * price, the preferential tags and the button that pays.
 */
public class PayPanelData {
    public ServerButtonBean button;
    public int priceCount;
    public String unitDesc;
    public String discountDesc;
    public String originPriceDesc;
    public List<String> preferentialTags;
    /** Show every preferential tag rather than the first. */
    public boolean displayAllTag;

    public PayPanelData(ServerButtonBean button, int priceCount, String unitDesc, String discountDesc,
                        String originPriceDesc, List<String> preferentialTags) {
        this.button = button;
        this.priceCount = priceCount;
        this.unitDesc = unitDesc;
        this.discountDesc = discountDesc;
        this.originPriceDesc = originPriceDesc;
        this.preferentialTags = preferentialTags;
    }
}
