/*
 * Resume list row of type 100 holding one summary string.
 */
package com.mitera.hunter.component.resume.entity.items;

/**
 * 简历--自我介绍
 */
public class SummaryItemEntity extends ResumeItemEntity {

    public String summary;

    public SummaryItemEntity(String summary) {
        super(100);

        this.summary = summary;
    }
}
