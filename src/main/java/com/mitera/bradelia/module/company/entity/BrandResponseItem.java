/*
 * Wraps a whole brand info response as one adapter list entry; unlike BrandInfoCard, its field is
 * not final.
 */
package com.mitera.bradelia.module.company.entity;

import net.bradelia.api.GetBrandInfoResponse;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class BrandResponseItem implements AdapterItem {
    public GetBrandInfoResponse brandResponse;

    public BrandResponseItem(GetBrandInfoResponse brandResponse) {
        this.brandResponse = brandResponse;
    }
}
