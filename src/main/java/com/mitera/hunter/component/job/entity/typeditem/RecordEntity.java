/*
 * Typed item of type 2 that wraps a JobRecord, stored as given.
 */
package com.mitera.hunter.component.job.entity.typeditem;

import com.mitera.hunter.foundation.entity.JobRecord;

public class RecordEntity extends BaseTypedEntity {
    public JobRecord record;

    public RecordEntity(JobRecord record) {
        super(2);
        this.record = record;
    }
}
