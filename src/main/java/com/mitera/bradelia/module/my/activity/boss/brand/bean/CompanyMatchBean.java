package com.mitera.bradelia.module.my.activity.boss.brand.bean;

import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.module.commend.entity.AutoCompleteBean;

/**
 * A company that matches the name the boss types, with the typed words to highlight.
 */
public class CompanyMatchBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public long companyId;
    public String companyName;
    public AutoCompleteBean autoCompleteBean;
}
