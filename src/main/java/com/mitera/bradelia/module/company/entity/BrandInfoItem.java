/*
 * Holds one brand info response as an adapter list entry, shaped like BrandInfoCard, with a final
 * field set once.
 */
package com.mitera.bradelia.module.company.entity;

import net.bradelia.api.GetBrandInfoResponse;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class BrandInfoItem implements AdapterItem {

    public final GetBrandInfoResponse brandInfo;

    public BrandInfoItem(GetBrandInfoResponse brandInfo) {
        this.brandInfo = brandInfo;
    }
}
