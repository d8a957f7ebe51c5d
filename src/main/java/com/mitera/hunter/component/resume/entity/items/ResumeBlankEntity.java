/*
 * Empty resume list row of type 99 carrying no data.
 */
package com.mitera.hunter.component.resume.entity.items;

/**
 * 简历Blank
 */
public class ResumeBlankEntity extends ResumeItemEntity {

    public ResumeBlankEntity() {
        super(99);
    }
}
