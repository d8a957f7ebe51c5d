/*
 * Wraps a list of RecBrand entries from the brand info response as one adapter list entry, keeping
 * the passed list.
 */
package com.mitera.bradelia.module.company.entity;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class RecBrandItem implements AdapterItem {
    public List<GetBrandInfoResponse.RecBrand> recBrands;

    public RecBrandItem(List<GetBrandInfoResponse.RecBrand> recBrands) {
        this.recBrands = recBrands;
    }
}
