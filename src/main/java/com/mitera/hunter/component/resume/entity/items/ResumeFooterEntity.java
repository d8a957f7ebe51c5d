/*
 * Resume list row of type 98 with one showDivider flag; createDefault is create(false), so default
 * footers carry showDivider false.
 */
package com.mitera.hunter.component.resume.entity.items;

/**
 * 简历Footer
 */
public class ResumeFooterEntity extends ResumeItemEntity {

    public boolean showDivider;

    public ResumeFooterEntity(boolean showDivider) {
        super(98);

        this.showDivider = showDivider;
    }

    public static ResumeFooterEntity createDefault() {
        return create(false);
    }

    public static ResumeFooterEntity create(boolean showDivider) {
        return new ResumeFooterEntity(showDivider);
    }
}
