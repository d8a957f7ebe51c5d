/*
 * Wraps the list of work-taste entries from the brand info response as one adapter list entry,
 * keeping the passed list reference.
 */
package com.mitera.bradelia.module.company.entity;

import java.util.List;

import net.bradelia.api.GetBrandInfoResponse;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class BrandWorkTasteItem implements AdapterItem {
    public List<GetBrandInfoResponse.BrandWorkTasteVO> workTastes;

    public BrandWorkTasteItem(List<GetBrandInfoResponse.BrandWorkTasteVO> workTastes) {
        this.workTastes = workTastes;
    }
}
