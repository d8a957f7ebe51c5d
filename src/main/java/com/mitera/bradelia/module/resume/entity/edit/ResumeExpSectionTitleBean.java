/*
 * Edit-list entry for a section header; both constructors pass the fixed value 9 to
 * BaseResumeEditBean and leave unset fields at their defaults.
 */
package com.mitera.bradelia.module.resume.entity.edit;

public class ResumeExpSectionTitleBean
        extends BaseResumeEditBean {

    public String title;
    public int action;
    public boolean isShowAddIcon;
    public boolean isGraduate;




    public ResumeExpSectionTitleBean(String title) {
        super(9);
        this.title = title;
    }



    /**
     * Neither constructor assigns this, so it stays null until a caller sets it.
     */
    public String advantageDesc;


    public ResumeExpSectionTitleBean(String title, int action, boolean isGraduate, boolean isShowAddIcon) {
        super(9);
        this.title = title;
        this.action = action;
        this.isGraduate = isGraduate;
        this.isShowAddIcon = isShowAddIcon;
    }
}
