/*
 * Resume list row of type 4 wrapping one HunterGeekProjectExpBean; create only calls the
 * constructor, as in the other experience rows.
 */
package com.mitera.hunter.component.resume.entity.items;

import com.mitera.hunter.net.bean.geek.HunterGeekProjectExpBean;

/**
 * 简历--项目经历
 */
public class ProjectExpItemEntity extends ResumeItemEntity {

    public HunterGeekProjectExpBean projectExp;

    public ProjectExpItemEntity(HunterGeekProjectExpBean projectExp) {
        super(4);

        this.projectExp = projectExp;
    }

    public static ProjectExpItemEntity create(HunterGeekProjectExpBean projectExp) {
        return new ProjectExpItemEntity(projectExp);
    }
}
