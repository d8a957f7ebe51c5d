/*
 * Item of type 4 that holds a JobRecord.ProxyCompanyBean; create calls the constructor, which
 * stores the bean by reference without checks.
 */
package com.mitera.hunter.component.job.entity.item;

import com.mitera.hunter.foundation.entity.JobRecord;

public class ProxyCompanyEntity extends BaseItemEntity {
    public JobRecord.ProxyCompanyBean proxyCompany;

    public ProxyCompanyEntity(JobRecord.ProxyCompanyBean proxyCompany) {
        super(4);
        this.proxyCompany = proxyCompany;
    }

    public static ProxyCompanyEntity create(JobRecord.ProxyCompanyBean proxyCompany) {
        return new ProxyCompanyEntity(proxyCompany);
    }
}
