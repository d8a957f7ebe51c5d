/*
 * Holds company infos as one adapter list entry; Gson skips the transient loaded flag by default.
 */
package com.mitera.bradelia.module.company.entity;

import java.util.List;

import com.mitera.bradelia.common.adapter.AdapterItem;

public class CompanyInfoListItem implements AdapterItem {
    public List<BrandAndCompanyInfoBean.CompanyInfo> companyInfos;
    public transient boolean loaded;
}
