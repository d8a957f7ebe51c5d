/*
 * Item of type 7 that wraps a list of HunterJobQaBean; the list is kept by reference, so changes
 * to the caller's list show through qaList.
 */
package com.mitera.hunter.component.job.entity.item;

import com.mitera.hunter.net.bean.job.HunterJobQaBean;

import java.util.List;

public class QaListEntity extends BaseItemEntity {
    public List<HunterJobQaBean> qaList;

    public QaListEntity(List<HunterJobQaBean> jobQaList) {
        super(7);
        this.qaList = jobQaList;
    }

    public static QaListEntity create(List<HunterJobQaBean> jobQaList) {
        return new QaListEntity(jobQaList);
    }
}
