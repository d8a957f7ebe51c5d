/*
 * Wraps one JobRecord as an item of type 0; create forwards to the constructor, and a null record
 * is stored unchanged.
 */
package com.mitera.hunter.component.job.entity.item;

import com.mitera.hunter.foundation.entity.JobRecord;

public class JobRecordEntity extends BaseItemEntity {
    public JobRecord record;

    public JobRecordEntity(JobRecord record) {
        super(0);
        this.record = record;
    }

    public static JobRecordEntity create(JobRecord record) {
        return new JobRecordEntity(record);
    }
}
