/*
 * Wraps a single brand from the brand info response as one adapter list entry.
 */
package com.mitera.bradelia.module.company.entity;

import net.bradelia.api.GetBrandInfoResponse;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class BrandItem implements AdapterItem {
    public GetBrandInfoResponse.Brand brand;

    public BrandItem(GetBrandInfoResponse.Brand brand) {
        this.brand = brand;
    }
}
