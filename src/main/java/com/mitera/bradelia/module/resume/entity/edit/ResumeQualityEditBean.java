/*
 * Edit-list entry passing 11 to BaseResumeEditBean and holding one text.
 */
package com.mitera.bradelia.module.resume.entity.edit;

public class ResumeQualityEditBean
        extends BaseResumeEditBean {

    public String qualityText;

    public ResumeQualityEditBean(String qualityText) {
        super(11);
        this.qualityText = qualityText;
    }
}
