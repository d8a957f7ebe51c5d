package com.mitera.bradelia.module.company.circle.callback;

/**
 * The header above the company circle showing the brand's name, logo and counts.
 */
public interface BrandHeaderView {

    void updateHeader(String brandName, String stat, String brandLogo);
}
