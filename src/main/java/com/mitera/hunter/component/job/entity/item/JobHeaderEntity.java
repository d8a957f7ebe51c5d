/*
 * Header item of type 1 that pairs a job's head info with its JobRecord. Both the factory and the
 * constructor take the head info first and store the two references as given, without null checks.
 */
package com.mitera.hunter.component.job.entity.item;

import com.mitera.hunter.foundation.entity.JobRecord;
import com.mitera.hunter.net.bean.job.HunterJobHeadInfoBean;

public class JobHeaderEntity extends BaseItemEntity {
    public JobRecord record;
    public HunterJobHeadInfoBean headInfo;

    public JobHeaderEntity(HunterJobHeadInfoBean headInfo, JobRecord record) {
        super(1);
        this.record = record;
        this.headInfo = headInfo;
    }

    public static JobHeaderEntity create(HunterJobHeadInfoBean headInfo, JobRecord record) {
        return new JobHeaderEntity(headInfo, record);
    }
}
