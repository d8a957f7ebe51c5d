/*
 * Wraps a list of brand productions as one adapter list entry; the constructor keeps the passed
 * list reference rather than copying it.
 */
package com.mitera.bradelia.module.company.entity;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class BrandProductionItem implements AdapterItem {
    public List<GetBrandInfoResponse.BrandProduction> productions;

    public BrandProductionItem(List<GetBrandInfoResponse.BrandProduction> productions) {
        this.productions = productions;
    }
}
