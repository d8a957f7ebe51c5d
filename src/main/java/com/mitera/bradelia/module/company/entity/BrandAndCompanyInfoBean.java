package com.mitera.bradelia.module.company.entity;

import com.mitera.bradelia.base.BaseEntity;

import java.util.List;

/**
 * The reports about a company brand that its page lists.
 */
public class BrandAndCompanyInfoBean extends BaseEntity {
    private static final long serialVersionUID = 1L;

    public List<CompanyInfo> companyInfos;

    /**
     * One report: its title, where it comes from, when, and the page it opens.
     */
    public static class CompanyInfo extends BaseEntity {
        private static final long serialVersionUID = 1L;

        public String title;
        public String source;
        public String time;
        public String url;
    }
}
