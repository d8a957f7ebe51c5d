/*
 * Pairs the full company info from the brand info response with a separately given company name as
 * one adapter list entry; both values are stored as passed.
 */
package com.mitera.bradelia.module.company.entity;

import net.bradelia.api.GetBrandInfoResponse;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class CompanyFullInfoItem implements AdapterItem {
    public GetBrandInfoResponse.CompanyFullInfo companyFullInfo;
    public String companyName;

    public CompanyFullInfoItem(GetBrandInfoResponse.CompanyFullInfo companyFullInfo, String companyName) {
        this.companyFullInfo = companyFullInfo;
        this.companyName = companyName;
    }
}
