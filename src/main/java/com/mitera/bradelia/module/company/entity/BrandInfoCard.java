/*
 * Holds one brand info response as an adapter list entry; the field is final, so it is set once in
 * the constructor.
 */
package com.mitera.bradelia.module.company.entity;

import net.bradelia.api.GetBrandInfoResponse;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class BrandInfoCard implements AdapterItem {

    public final GetBrandInfoResponse brandInfo;

    public BrandInfoCard(GetBrandInfoResponse brandInfo) {
        this.brandInfo = brandInfo;
    }
}
