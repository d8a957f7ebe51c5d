/*
 * Wraps the list of brand seniors as one adapter list entry, keeping the passed list reference
 * without copying it.
 */
package com.mitera.bradelia.module.company.entity;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class BrandSeniorItem implements AdapterItem {
    public List<GetBrandInfoResponse.BrandSenior> seniors;

    public BrandSeniorItem(List<GetBrandInfoResponse.BrandSenior> seniors) {
        this.seniors = seniors;
    }
}
