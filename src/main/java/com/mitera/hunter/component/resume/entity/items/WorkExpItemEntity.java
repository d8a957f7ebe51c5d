/*
 * Resume list row of type 3 wrapping one HunterGeekWorkExpBean; create just forwards to the
 * constructor.
 */
package com.mitera.hunter.component.resume.entity.items;

import com.mitera.hunter.net.bean.geek.HunterGeekWorkExpBean;

/**
 * 简历--工作经历
 */
public class WorkExpItemEntity extends ResumeItemEntity {

    public HunterGeekWorkExpBean workExp;

    public WorkExpItemEntity(HunterGeekWorkExpBean workExp) {
        super(3);

        this.workExp = workExp;
    }

    public static WorkExpItemEntity create(HunterGeekWorkExpBean workExp) {
        return new WorkExpItemEntity(workExp);
    }
}
